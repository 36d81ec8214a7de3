/*
 * Shows a single total for the user. onCreate attaches an SI004Ctrl and sends "query42" so that
 * only SI004Fun.doQuery42 runs; it shows the progress dialog, submits, then sets the title.
 * callBack hides the dialog and writes "totalpay" into tv_personcount, or alerts the error.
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
public class SI0042Activity extends AbstractActivityTemplate implements
		ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.personcount)
	TextView tv_personcount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si0042main);
		setController(new SI004Ctrl(this));
		// SI004Ctrl is shared with three other screens, and the command string alone decides which
		// SI004Fun query runs.
		request.setCommand("query42");
		showProcessDialog();
		setCallBack(this);
		submit(this);

		tv_business_title.setText(R.string.totalcount);

	}

	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// Empty error text means the "totalpay" parameter was filled.
		if (error.length() > 0) {// 失败
			alert(error);
		} else {
			String totalpay = (String) response.getParameter("totalpay");
			tv_personcount.setText(totalpay);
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
