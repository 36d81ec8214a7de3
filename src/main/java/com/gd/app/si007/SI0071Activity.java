/*
 * Shows the insured unit and insured status on screen. onCreate sets the command query71 on the
 * inherited request and submits it through SI007Ctrl. callBack later fills the two text views from
 * the response parameters insuredunit and insuredstatus, or alerts the error instead.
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

public class SI0071Activity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.insuredunit)
	TextView tv_insuredunit;
	@InjectView(id = R.id.insuredstatus)
	TextView tv_insuredstatus;
	

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.si0071main);
        setController(new SI007Ctrl(this));
        // The command string selects the branch in SI007Ctrl.dispatch; query71 runs only the
        // single insured-status lookup in SI007Fun.doQuery71.
        request.setCommand("query71");
        showProcessDialog();
    	setCallBack(this);
    	// AbstractActivityTemplate.submit forwards the request only when the login check passes
    	// for this activity's class.
    	submit(this);
    	
        tv_business_title.setText(R.string.selfpaymentinformation);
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
		hideProcessDialog();// 隐藏进度条
		String error = response.getError();
		// When the error string is non-empty, no parameter is read, so both views keep their
		// previous text.
		if (error.length() > 0) {
			alert(error);
		} else {
			String insuredunit = (String) response.getParameter("insuredunit");
			String insuredstatus = (String) response.getParameter("insuredstatus");
			tv_insuredunit.setText(insuredunit);
			tv_insuredstatus.setText(insuredstatus);
		}
	}
}
