/*
 * Shows the insured unit and insured status of the current user. onCreate sends the query61
 * command, which SI006Ctrl routes to SI006Fun.doQuery61. callBack fills the two text views from
 * that answer, or alerts the error. The back button closes the screen.
 */
package com.gd.app.si006;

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

public class SI0061Activity extends AbstractActivityTemplate implements
		ICallBack {

	@InjectView(id = R.id.insuredunit)
	TextView tv_insuredunit;
	@InjectView(id = R.id.insuredstatus)
	TextView tv_insuredstatus;

	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si0061main);
		// setController and setCallBack both come before submit, so the query61 command has a
		// handler and the answer has a receiver.
		setController(new SI006Ctrl(this));
		request.setCommand("query61");
		showProcessDialog();
		setCallBack(this);
		submit(this);
		tv_business_title.setText(R.string.selfpaymentinformation);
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

		// The dialog is hidden before the result is branched on, so it closes on both paths.
		hideProcessDialog();
		String error = response.getError();

		// A non-empty error is shown as an alert, and neither text view is changed.
		if (error.length() > 0) {
			alert(error);
		} else {
			String insuredunit = (String) response
					.getParameter("insuredunit");
			String insuredstatus = (String) response
					.getParameter("insuredstatus");
			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);
		}

	}

}
