/*
 * Lets the user verify the chosen phone with a text code. "getmessage" asks the server for a key,
 * which is passed to MessageSender. Confirm then submits the entered code, the shown number and
 * that key as "submitphone". Back sends "showframe1". Because CertificateActivity reuses this
 * instance, a later "nextpage" callback replaces the shown number. Success updates the user like
 * the password path and closes the activity.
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
import com.gd.common.util.net.MessageSender;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 获取手机验证码， 提交数据
 */
public class CertificatePhoneFragment extends AbstractFragmentTemplate implements
		ICallBack {

	@InjectView(id = R.id.input_message)
	EditText et_input_message;	
	@InjectView(id = R.id.showphonenumber, click = "onClick")
	TextView tv_showphonenumber;
	@InjectView(id = R.id.business_title, click = "onClick")
	TextView tv_business_title;
	@InjectView(id = R.id.confirm_submit, click = "onClick")
	Button bt_confirm_submit;
	@InjectView(id = R.id.business_turnback, click = "onClick")
	Button bt_business_turnback;
	@InjectView(id = R.id.getmessage, click = "onClick")
	Button bt_getmessage;
	/**
	 * Null until a "getmessage" reply arrives, so submitting before that sends a null key.
	 */
	private String cellphoneKey;
	private String phone;
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setController(new CertificateCtrl(this));
		setCallBack(this);
		phone = getArguments().getString("registerphone");
		tv_showphonenumber.setText(phone);
		tv_business_title.setText("身份认证");
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_certificate_phone, container, false);	
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.confirm_submit:
			String message =et_input_message.getText().toString().trim();
			// An empty code stops here with an alert, and no request is sent.
			if("".equals(message)){
				alert("请输入手机验证码！");
				break;
			}
			request.setCommand("submitphone");	
			// Read from the label, which shows the number from the latest "nextpage".
			String phonenumber=tv_showphonenumber.getText().toString();
			request.addParameter("message", message);
			request.addParameter("registerphone", phonenumber);
			request.addParameter("cellphoneKey", cellphoneKey);
			submit(this);
			break;
		case  R.id.getmessage:
			request.setCommand("getmessage");	
			// Uses the phone field, which holds the same value as the label.
			request.addParameter("registerphone", phone);	
			submit(this);
			break;
		case  R.id.business_turnback:			
			request.setCommand("showframe1");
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
			String command = request.getCommand();
			if(command.equals("getmessage")){				
				cellphoneKey=(String)response.getParameter("cellphoneKey");		
				MessageSender.sendMessage(cellphoneKey, getActivity());
			}else if(command.equals("nextpage")){
				// Reached when the activity forwards a new "nextpage" to this existing fragment.
				phone=(String) request.getParameter("registerphone");
				tv_showphonenumber.setText(phone);
			}else if(command.equals("submitphone")){
				// Success path: the user kind is set to "2" and committed, then "close" is sent
				// back to CertificateActivity.
				alert("认证成功!");
				UserInfo user=MyApp.getUSER();
				user.setUserKind("2");
				user.commit();
				MyApp.getNewUser();
				request.setCommand("close");
				remoteCallBack(CertificateActivity.class, request, response);
			}
		}
	}
}
