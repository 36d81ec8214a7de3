/*
 * Shows the signed-in user's two payment amounts. onCreate attaches an SI003Ctrl, sets the "query"
 * command, shows the progress dialog, registers itself as the callback and submits, then sets the
 * title. callBack hides the dialog and either alerts the non-empty error or fills tv_personpay and
 * tv_unitpay from the "personpay" and "unitpay" parameters that SI003Fun adds.
 */
package com.gd.app.si003;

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
public class SI003Activity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;

	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.personpay)
	TextView tv_personpay;
	@InjectView(id = R.id.unitpay)
	TextView tv_unitpay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si003main);
		setController(new SI003Ctrl(this));
		request.setCommand("query");
		showProcessDialog();
		setCallBack(this);
		submit(this);

		tv_business_title.setText(R.string.paymentsituation);

	}

	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String error = response.getError();
		// A non-empty error means failure, and the two amount fields are then left unchanged.
		if (error.length() > 0) {// 失败
			alert(error);
		} else {
			String personpay = (String) response.getParameter("personpay");
			String unitpay = (String) response.getParameter("unitpay");
			tv_personpay.setText(personpay);
			tv_unitpay.setText(unitpay);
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
