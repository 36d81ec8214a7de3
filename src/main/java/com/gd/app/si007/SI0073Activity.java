/*
 * Shows the personal and unit payment amounts. onCreate sends query73, which SI007Ctrl routes to
 * the shared SI003Fun query. callBack puts the personpay and unitpay parameters into their two
 * text views, or shows an alert when the response carries an error.
 */
package com.gd.app.si007;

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

public class SI0073Activity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.personpay)
	TextView tv_personpay;
	@InjectView(id = R.id.unitpay)
	TextView tv_unitpay;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.si0073main);
        setController(new SI007Ctrl(this));
        // query73 maps to SI003Fun.doQuery in SI007Ctrl.dispatch, so changing this string changes
        // which query runs.
        request.setCommand("query73");
        showProcessDialog();
    	setCallBack(this);
    	submit(this);
    	
        tv_business_title.setText(R.string.paymentsituation);
    }

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();// 隐藏进度条
		String error = response.getError();
		// On error neither amount view is updated; the progress dialog is hidden first in both
		// branches.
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
