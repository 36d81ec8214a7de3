/*
 * Shows the full summary on one screen: insured unit, insured status, total pay, person pay and
 * unit pay. onCreate sends the plain query command, which SI005Ctrl routes to SI005Fun.doQuery.
 * That method chains three service calls and calls callBack once, either at the first error or
 * after the last step with all five parameters set. callBack then fills every text view. The back
 * button closes the screen.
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

public class SI005Activity extends AbstractActivityTemplate implements
		ICallBack {

	@InjectView(id = R.id.insuredunit)
	TextView tv_insuredunit;
	@InjectView(id = R.id.insuredstatus)
	TextView tv_insuredstatus;

	@InjectView(id = R.id.personpay)
	TextView tv_personpay;
	@InjectView(id = R.id.personcount)
	TextView tv_personcount;
	@InjectView(id = R.id.unitpay)
	TextView tv_unitpay;

	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si005main);
		setController(new SI005Ctrl(this));
		// Here the title is set before the request is submitted, so it shows while the progress
		// dialog is up.
		tv_business_title.setText(R.string.injury_issituation);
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

		hideProcessDialog();
		String error = response.getError();

		// The error can come from any of the three chained calls. Values already added by earlier
		// steps stay in the response but are not shown.
		if (error.length() > 0) {
			alert(error);
		} else {
			String insuredunit = (String) response.getParameter("insuredunit");
			String insuredstatus = (String) response
					.getParameter("insuredstatus");
			String totalpay = (String) response.getParameter("totalpay");
			String personpay = (String) response.getParameter("personpay");
			String unitpay = (String) response.getParameter("unitpay");

			tv_personpay.setText(personpay);
			// The totalpay value is shown in the personcount view, as on the single total-pay
			// screen.
			tv_personcount.setText(totalpay);
			tv_unitpay.setText(unitpay);

			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);

		}

	}

}
