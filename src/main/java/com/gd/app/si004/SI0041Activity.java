/*
 * Shows the user's insured unit and insured status. onCreate attaches an SI004Ctrl and sends
 * "query41", which the controller routes to SI004Fun.doQuery41, showing the progress dialog first.
 * callBack hides the dialog and either alerts the error or fills the two fields from "insuredunit"
 * and "insuredstatus".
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

public class SI0041Activity extends AbstractActivityTemplate implements
		ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.insuredunit)
	TextView tv_insuredunit;
	@InjectView(id = R.id.insuredstatus)
	TextView tv_insuredstatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si0041main);
		setController(new SI004Ctrl(this));
		// 查询社保卡信息
		request.setCommand("query41");
		showProcessDialog();
		setCallBack(this);
		submit(this);
		tv_business_title.setText(R.string.selfpaymentinformation);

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
		// On failure the two fields are left untouched.
		if (error.length() > 0) {// 失败
			alert(error);
		} else {
			String insuredunit = (String) response.getParameter("insuredunit");
			String insuredstatus = (String) response
					.getParameter("insuredstatus");
			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);
		}
	}

}
