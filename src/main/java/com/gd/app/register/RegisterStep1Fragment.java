/*
 * First registration step: takes an 18-character ID number and a name and sends them under the
 * VERIFICATION command through RegisterFragmentCtrl. On success it passes the result to
 * RegisterActivity, which shows the second step. The controller and this fragment as callback are
 * set in onActivityCreated.
 */
package com.gd.app.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.pub.PubFun;
import com.gd.app.template.AbstractFragmentTemplate;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class RegisterStep1Fragment extends AbstractFragmentTemplate implements ICallBack{

	@InjectView(id=R.id.register_identifycode)
	EditText et_identifycode;
	
	@InjectView(id=R.id.register_username)
	EditText et_register_username;
	
	@InjectView(id = R.id.confirm_continue, click = "onClick")
	Button bt_confirm_continue;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setController(new RegisterFragmentCtrl(this));
		setCallBack(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		View view = inflater.inflate(R.layout.fragment_registerstep1, container, false);
		return view;
	}
		
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.confirm_continue:
				// The throttle timestamp is shared across the app, so a click anywhere in the last
				// second drops this one.
				if (PubFun.isFastDoubleClick()) {
					return;
				}
				// 身份证号判断不能为空、须为十八位
				String identifycode = et_identifycode.getText().toString()
						.trim();
				if (identifycode.equals("")) {
					alert("请输入身份证号！");
					return;
				} 
				// Only the length is checked; any 18 characters pass.
				if (identifycode.length() != 18){
					alert("身份证号位数不正确，请输入18位身份证号！");
					return;
				}
				String userName = et_register_username.getText().toString().trim();
				if (userName.equals("")) {
					alert("请输入姓名！");
					return;
				}
				// RegisterFragmentFun reads these names, and they stay in the same request that is
				// later forwarded to step two.
				request.addParameter("idNumber", identifycode);
				request.addParameter("userName", userName);
				request.setCommand(RegisterFragmentCtrl.VERIFICATION);
				showProcessDialog();
				this.submit(this);
				break;
		}
	}
	
	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String errorMessage = response.getError();
		if (errorMessage.length() > 0) {
			alert(errorMessage);
		} else {
			String command = request.getCommand();
			if (command.equals(RegisterFragmentCtrl.VERIFICATION)) {
				// The new command lets RegisterActivity's callBack recognise the result and switch
				// to step two, carrying the returned "key".
				request.setCommand("replaceFragment2");
				remoteCallBack(RegisterActivity.class, request, response);
			}
		}
	}
}
