/*
 * Shows the current user's insured unit and insured status. onCreate installs an SI001Ctrl, sets
 * the "query" command, shows a progress dialog, registers itself as callback and submits. callBack
 * hides the dialog and then either alerts the error or fills the two text views. The back button
 * closes the screen.
 */
package com.gd.app.si001;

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

public class SI001Activity extends AbstractActivityTemplate implements
		ICallBack {
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.insuredunit)
	TextView tv_insuredunit;
	@InjectView(id = R.id.insuredstatus)
	TextView tv_insuredstatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.si001main);
		this.setController(new SI001Ctrl(this));
		request.setCommand("query");
		this.showProcessDialog();
		// Registered before submit so the answer reaches callBack, which hides the dialog shown
		// just above.
		this.setCallBack(this);
		this.submit(this);
		tv_business_title.setText(R.string.selfpaymentinformation);
	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		if (error.length() > 0) {
			this.alert(error);
		} else {
			String insuredunit = (String) response.getParameter("insuredunit");
			String insuredstatus = (String) response.getParameter("insuredstatus");
			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_turnback:
			this.finish();
			break;
		default:
			break;
		}

	}

}
