/*
 * Shows one record of read-only fields for the user. onCreate loads the layout, attaches an
 * HR001Ctrl, sets the "query" command, shows a progress dialog and submits. The listener in
 * HR001Fun fills the Response and invokes the ICallBack it was given. callBack then hides the
 * dialog and either alerts the error or copies five string parameters into the text views.
 */
package com.gd.app.hr001;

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

public class HR001Activity extends AbstractActivityTemplate implements ICallBack
{
	@InjectView(id = R.id.hr001main_fillresignnumber)
	TextView tv_hr001main_fillresignnumber;
	@InjectView(id = R.id.hr001main_fillissuingdate)
	TextView tv_hr001main_fillissuingdate;
	@InjectView(id = R.id.hr001main_fillannualflag)
	TextView tv_hr001main_fillannualflag;
	@InjectView(id = R.id.hr001main_fillapplydate)
	TextView tv_hr001main_fillapplydate;
	@InjectView(id = R.id.hr001main_fillauditingstatus)
	TextView tv_hr001main_fillauditingstatus;

	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr001main);

		setController(new HR001Ctrl(this));
		// HR001Ctrl.dispatch acts only on "query" and does nothing for any other command.
		request.setCommand("query");

		tv_business_title.setText(R.string.enun_employment_paper);

		showProcessDialog();
		setCallBack(this);
		submit(this);
	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// getError is dereferenced directly, so it must not be null; an empty string means the
		// query succeeded.
		if (error.length() > 0) {
			alert(error);
		} else {
			// Each key matches one that HR001Fun.doQuery adds from row 0 of the returned page, so
			// the five names must stay in step with it.
			tv_hr001main_fillresignnumber.setText((String) response.getParameter("resignnumber"));
			tv_hr001main_fillissuingdate.setText((String) response.getParameter("issuingdate"));
			tv_hr001main_fillannualflag.setText((String) response.getParameter("annualflag"));
			tv_hr001main_fillapplydate.setText((String) response.getParameter("applydate"));
			tv_hr001main_fillauditingstatus.setText((String) response.getParameter("auditingstatus"));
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
