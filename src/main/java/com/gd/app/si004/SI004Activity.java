/*
 * Combines all five values of the SI004 queries on one screen. onCreate sets the title, attaches
 * an SI004Ctrl and submits "query", which the controller routes to SI004Fun.doQuery and its three
 * chained requests. callBack hides the progress dialog and either alerts the first error or fills
 * all five text fields.
 */
package com.gd.app.si004;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractActivityTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class SI004Activity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@InjectView(id = R.id.personpay)
	TextView tv_personpay;
	@InjectView(id = R.id.personcount)
	TextView tv_personcount;
	@InjectView(id = R.id.unitpay)
	TextView tv_unitpay;
	@InjectView(id = R.id.insuredunit)
	TextView tv_insuredunit;
	@InjectView(id = R.id.insuredstatus)
	TextView tv_insuredstatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si004main);
		setController(new SI004Ctrl(this));
		tv_business_title.setText(R.string.medical_issituation);
		// 查询社保卡信息
		request.setCommand("query");
		showProcessDialog();
		setCallBack(this);
		submit(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		default:
			break;
		}
	}

	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// An error from any step lands here; values gathered by earlier steps stay in the
		// response, but none of them are shown.
		if (error.length() > 0) {// 失败
			alert(error);
		} else {
			String insuredunit = (String) response.getParameter("insuredunit");
			String insuredstatus = (String) response
					.getParameter("insuredstatus");
			String totalpay = (String) response.getParameter("totalpay");
			String personpay = (String) response.getParameter("personpay");
			String unitpay = (String) response.getParameter("unitpay");
			tv_personpay.setText(personpay);
			// tv_personcount shows "totalpay", the result of the WeChat_004 step.
			tv_personcount.setText(totalpay);
			tv_unitpay.setText(unitpay);
			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);

		}
	}

}
