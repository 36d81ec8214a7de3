/*
 * Shows one payment figure on screen. onCreate sends the query72 command, which SI007Ctrl hands to
 * the shared SI002Fun query, and callBack writes the returned totalpay parameter into the
 * personcount view or alerts the error.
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

public class SI0072Activity extends AbstractActivityTemplate implements ICallBack {
	@InjectView(click = "onClick", id = R.id.business_turnback)
	Button bt_turnback;
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.personcount)
	TextView tv_personcount;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.si0072main);
        setController(new SI007Ctrl(this));
        // query72 is routed to SI002Fun rather than SI007Fun, so the response keys read in
        // callBack come from that class.
        request.setCommand("query72");
        showProcessDialog();
    	setCallBack(this);
    	submit(this);
    	
        tv_business_title.setText(R.string.totalcount);
    }

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();// 隐藏进度条
		String error = response.getError();
		if (error.length() > 0) {
			alert(error);
		} else {
			String totalpay = (String) response.getParameter("totalpay");
			// The totalpay value goes into the view named personcount; the view field and the
			// response key differ by name only.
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
