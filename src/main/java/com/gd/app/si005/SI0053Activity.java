/*
 * Shows the person and unit payment values for the current user. onCreate sends the query53
 * command, which SI005Ctrl routes to SI003Fun.doQuery. callBack writes the returned personpay and
 * unitpay parameters into their two text views. The back button closes the screen.
 */
package com.gd.app.si005;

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

public class SI0053Activity extends AbstractActivityTemplate implements
		ICallBack {

	@InjectView(id = R.id.personpay)
	TextView tv_personpay;
	@InjectView(id = R.id.unitpay)
	TextView tv_unitpay;

	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si0053main);
		// A new SI005Ctrl is bound to this activity, so the shared pay query reports to this
		// screen.
		setController(new SI005Ctrl(this));
		request.setCommand("query53");
		showProcessDialog();
		setCallBack(this);
		submit(this);
		tv_business_title.setText(R.string.paymentsituation);
	}

	@Override
	public void callBack(Request request, Response response) {

		// The progress dialog shown in onCreate is closed before the result is looked at.
		hideProcessDialog();
		String error = response.getError();

		// When the error text is non-empty, an alert is shown and neither pay view is filled in.
		if (error.length() > 0) {
			alert(error);
		} else {
			String personpay = (String) response.getParameter("personpay");
			String unitpay = (String) response.getParameter("unitpay");

			tv_personpay.setText(personpay);
			tv_unitpay.setText(unitpay);

		}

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

}
