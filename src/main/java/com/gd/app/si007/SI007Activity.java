/*
 * Shows all five figures on one screen. onCreate sends the query command, and SI007Ctrl runs
 * SI007Fun.doQuery, which chains three backend requests into one response. callBack then copies
 * insuredunit, insuredstatus, totalpay, personpay and unitpay into their views. Its view ids are
 * the same ones the query71, query72 and query73 screens use for those values.
 */
package com.gd.app.si007;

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

public class SI007Activity extends AbstractActivityTemplate implements ICallBack {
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
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.si007main);
        setController(new SI007Ctrl(this));
        tv_business_title.setText(R.string.breed_issituation);
        // Unlike the other three screens, the title is set before submitting; the plain query
        // command selects the three-step chain in SI007Fun.
        request.setCommand("query");
        showProcessDialog();
    	setCallBack(this);
    	submit(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();// 隐藏进度条
		String error = response.getError();
		// When any step of the chain fails, the response may already hold values from earlier
		// steps, but none are shown; only the alert appears.
		if (error.length() > 0) {
			alert(error);
		} else {
			String insuredunit = (String) response.getParameter("insuredunit");
			String insuredstatus = (String) response.getParameter("insuredstatus");
			String totalpay = (String) response.getParameter("totalpay");
			String personpay = (String) response.getParameter("personpay");
			String unitpay = (String) response.getParameter("unitpay");
			
			tv_personpay.setText(personpay);
			tv_personcount.setText(totalpay);
			tv_unitpay.setText(unitpay);
			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);
		}
	}
}
