/*
 * Shows one record of six read-only fields for the user. onCreate loads the layout, attaches an
 * HR002Ctrl, sets the "query" command, shows a progress dialog and submits. HR002Fun fills the
 * Response from the service reply. callBack hides the dialog and either alerts the error or copies
 * each parameter into its text view.
 */
package com.gd.app.hr002;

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

public class HR002Activity extends AbstractActivityTemplate implements ICallBack
{
	@InjectView(id = R.id.hr002_fillunitname)
	TextView tv_hr002_fillunitname;
	@InjectView(id = R.id.hr002_fillunitproperty)
	TextView tv_hr002_fillunitproperty;
	@InjectView(id = R.id.hr002_filljobstime)
	TextView tv_hr002_filljobstime;
	@InjectView(id = R.id.hr002_fillpayment)
	TextView tv_hr002_fillpayment;
	@InjectView(id = R.id.hr002_filljobstate)
	TextView tv_hr002_filljobstate;
	@InjectView(id = R.id.hr002_fillresignunit)
	TextView tv_hr002_fillresignunit;

	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr002main);

		setController(new HR002Ctrl(this));

		tv_business_title.setText(R.string.employ_resign);

		// HR002Ctrl.dispatch acts only on this exact command string and does nothing for any
		// other.
		request.setCommand("query");
		showProcessDialog();
		setCallBack(this);
		submit(this);
	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// An empty error string means success; getError is dereferenced, so it must not return
		// null.
		if (error.length() > 0) {
			alert(error);
		} else {

			// These keys match the six that HR002Fun.doQuery adds from columns 0 to 5 of row 0, in
			// the same order.
			tv_hr002_fillunitname.setText((String) response.getParameter("unitname"));
			tv_hr002_fillunitproperty.setText((String) response.getParameter("unitproperty"));
			tv_hr002_filljobstime.setText((String) response.getParameter("jobstime"));
			tv_hr002_fillpayment.setText((String) response.getParameter("payment"));
			tv_hr002_filljobstate.setText((String) response.getParameter("jobstate"));

			tv_hr002_fillresignunit.setText((String) response.getParameter("resignunit"));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.business_turnback:
			finish();
			break;
		default:
			break;
		}
	}
}
