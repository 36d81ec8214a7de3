/*
 * First screen of the flow. Confirm sends "certify" through the controller, and back sends "close"
 * to CertificateActivity. When the reply says the user is insured, the same request and response
 * go on to CertificateActivity, which picks the next screen from the phone list or card data.
 * Otherwise an alert says the user is not insured.
 */
package com.gd.app.certificate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 
 * 身份认证说明,发送判断认证请求
 */
public class CertificateExplainFragment extends AbstractFragmentTemplate implements
		ICallBack {

	@InjectView(id = R.id.business_title, click = "onClick")
	TextView tv_business_title;
	@InjectView(id = R.id.confirmbutton, click = "onClick")
	Button bt_confirmbutton;
	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_business_turnback;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setController(new CertificateCtrl(this));
		setCallBack(this);
		tv_business_title.setText("身份认证");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_certificate_explain, container, false);	
		return view;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmbutton:
			request.setCommand("certify");
			// Submits through the controller set in onActivityCreated; the reply comes back to
			// callBack below.
			submit(this);
			break;
		case R.id.business_turnback:
			request.setCommand("close");
			remoteCallBack(CertificateActivity.class, request, response);
			break;
		default:
			break;
		}
	}

	@Override
	public void callBack(Request request, Response response) {
		String error = response.getError();
		if(error.length()>0){
			alert(error);
		}else{
			if(request.getCommand().equals("certify")){
				// "isExist" holds the flag CertificateFun read from the fourth result page. Only
				// "1" continues the flow.
				if( ((String)response.getParameter("isExist")).equals("1") ){
					remoteCallBack(CertificateActivity.class, request, response);
				}else{
					alert("您没有参保，不能进行认证！");
				}
			}
		}
	}

	
}
