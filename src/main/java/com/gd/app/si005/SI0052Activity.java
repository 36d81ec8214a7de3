/*
 * Shows one total-pay figure for the current user. onCreate sends the query52 command, which
 * SI005Ctrl hands to SI002Fun.doQuery. callBack then puts the returned totalpay value into the
 * personcount text view. The back button finishes the activity.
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

public class SI0052Activity extends AbstractActivityTemplate implements
		ICallBack {

	@InjectView(id = R.id.personcount)
	TextView tv_personcount;

	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si0052main);
		setController(new SI005Ctrl(this));
		request.setCommand("query52");
		showProcessDialog();
		// setCallBack runs before submit, so this activity is registered before the query is sent.
		setCallBack(this);
		submit(this);
		tv_business_title.setText(R.string.totalcount);
	}

	@Override
	public void callBack(Request request, Response response) {

		hideProcessDialog();
		String error = response.getError();

		// On a non-empty error only an alert is shown, and the count view is left unchanged.
		if (error.length() > 0) {
			alert(error);
		} else {
			String totalpay = (String) response.getParameter("totalpay");

			// The totalpay parameter is what this screen shows in the personcount view.
			tv_personcount.setText(totalpay);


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
