/*
 * Shows the user's personal and unit payment amounts. onCreate attaches an SI004Ctrl and submits
 * "query43", so only SI004Fun.doQuery43 runs, with the progress dialog shown until callBack.
 * callBack hides the dialog, then alerts a non-empty error or fills tv_personpay and tv_unitpay
 * from "personpay" and "unitpay".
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

/**
 * 个人在岗缴费情况
 * 
 */
public class SI0043Activity extends AbstractActivityTemplate implements
		ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.personpay)
	TextView tv_personpay;
	@InjectView(id = R.id.unitpay)
	TextView tv_unitpay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si0043main);
		setController(new SI004Ctrl(this));
		// Uses the same command set as SI004Activity, but "query43" fetches only the payment pair,
		// not the whole chain.
		request.setCommand("query43");
		showProcessDialog();
		setCallBack(this);
		submit(this);

		tv_business_title.setText(R.string.paymentsituation);

	}

	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// On failure neither amount field is changed.
		if (error.length() > 0) {// 失败
			alert(error);
		} else {
			String personpay = (String) response.getParameter("personpay");
			String unitpay = (String) response.getParameter("unitpay");
			tv_personpay.setText(personpay);
			tv_unitpay.setText(unitpay);
		}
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

}
