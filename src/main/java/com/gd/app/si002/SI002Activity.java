/*
 * Shows one total fetched for the signed-in user. onCreate picks the layout, attaches an
 * SI002Ctrl, sets the command to "query", shows the progress dialog, registers itself as the
 * callback and submits. callBack later hides the dialog and either alerts the error or writes the
 * "totalpay" value into tv_personcount. The back button finishes the screen.
 */
package com.gd.app.si002;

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
public class SI002Activity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.personcount)
	TextView tv_personcount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si002main);
		setController(new SI002Ctrl(this));
		// Must be "query", because that is the only command SI002Ctrl.dispatch matches.
		request.setCommand("query");
		showProcessDialog();
		setCallBack(this);
		submit(this);

		tv_business_title.setText(R.string.totalcount);

	}

	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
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
