/*
 * Collects the social security password for users with no phone on record. Confirm sends
 * "submitpassword" with the trimmed password and the card number from the arguments. On success it
 * shows an alert, sets the stored user kind to "2" and commits it, calls MyApp.getNewUser, and
 * sends "close" so CertificateActivity finishes.
 */
package com.gd.app.certificate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 输入社保密码
 */
public class CertificatePasswordFragment extends AbstractFragmentTemplate implements ICallBack {

	@InjectView(id = R.id.input_sicode)
	EditText et_input_sicode;	
	@InjectView(id = R.id.business_title)
	TextView tv_business_title;
	@InjectView(id = R.id.confirm_submit, click = "onClick")
	Button bt_confirm_submit;
	private String sicardNumber;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setController(new CertificateCtrl(this));
		// The activity puts "sicardNumber" into the arguments before adding this fragment.
		sicardNumber = getArguments().getString("sicardNumber");
		tv_business_title.setText("身份认证");
		setCallBack(this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
		View view = inflater.inflate(
				R.layout.fragment_certificate_password, container, false);
		return view;
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.confirm_submit:
			String sicardPassword = et_input_sicode.getText().toString().trim();
			request.setCommand("submitpassword");			
			request.addParameter("sicardPassword", sicardPassword);
			request.addParameter("sicardNumber", sicardNumber);
			submit(this);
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
			if (request.getCommand().equals("submitpassword")) {
				alert("认证成功！");
				UserInfo user=MyApp.getUSER();
				// Same user update the phone fragment makes on success; it is committed before
				// MyApp.getNewUser is called.
				user.setUserKind("2");
				user.commit();
				MyApp.getNewUser();
				// The same request is reused with its command switched, so CertificateActivity's
				// "close" branch ends the flow.
				request.setCommand("close");
				remoteCallBack(CertificateActivity.class, request, response);
			}
		}
	}

}
