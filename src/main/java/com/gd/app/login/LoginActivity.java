/*
 * Runs the login screen: a tap on the login button reads the username, a hash of the password and
 * the remember checkbox into the inherited request, then submits it with the "login" command.
 * callBack closes the progress dialog and re-enables the button. On failure it shows the error; on
 * success it forwards the result to MenuFragment and closes the screen. loginFlag is cleared on
 * submit and set again in callBack, so taps while a request is outstanding do nothing.
 */
package com.gd.app.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.android.R;
import com.gd.app.main.MyApp;
import com.gd.app.main.menu.MenuFragment;
import com.gd.app.pub.UserInfo;
import com.gd.app.register.RegisterActivity;
import com.gd.app.template.AbstractActivityTemplate;
import com.gd.ruaner.common.md5.Md5;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class LoginActivity extends AbstractActivityTemplate implements ICallBack {

	@InjectView(id = R.id.input_username, click = "onClick")
	EditText et_username;
	@InjectView(id = R.id.input_password, click = "onClick")
	EditText et_password;
	@InjectView(id = R.id.btn_login, click = "onClick")
	Button bt_login;
	@InjectView(id = R.id.newuser_register, click = "onClick")
	TextView tv_forgetpassword;
	CheckBox cb_login_checkbox;
	private String username;
	private String password;
	private boolean loginFlag=true;// 防止登录请求未返回时重复提交

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtity_login);
		// LoginCtrl handles the "login" command that getData puts on the request.
		setController(new LoginCtrl(this));
		setCallBack(this);
	}

	private void getData() {
		username = et_username.getText().toString();
		password = et_password.getText().toString();

		// The checkbox is not injected, so it is looked up again on each call.
		cb_login_checkbox = (CheckBox) this.findViewById(R.id.login_checkbox);
		boolean ischecked = cb_login_checkbox.isChecked();
		request.addParameter("username", username);
		request.addParameter("ischecked", ischecked);
		Md5 md5 = new Md5();
		// Only the MD5 digest goes into the request; the plain password stays in the field.
		String summary = md5.getMD5ofStr(password);//MD5加密
		request.addParameter("password", summary);
		request.setCommand("login");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			if(loginFlag){
				getData();
				// getData has already filled the request, but an empty username stops here with
				// loginFlag still true, so the user can correct it and tap again.
				if (username.equals("")) {
					alert("请输入用户名！");
					return;
				}
				loginFlag=false;
				showProcessDialog("正在登录");
				submit(this);
			}
			break;

		case R.id.newuser_register:
			openActivity(RegisterActivity.class);
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void callBack(Request request, Response response) {
		hideProcessDialog();
		String command = request.getCommand();
		// This is reset before any branch, so an error and a success both re-enable the login
		// button.
		loginFlag=true;
		if (command.equals("login")) {
			String error = response.getError();
			if (error.length() > 0) {
				alert(error);
			}else{
				UserInfo user = MyApp.getUSER();
				// An empty response error is not enough: success also needs a user id on the
				// shared user, which LoginFun clears before it sends.
				if (user.getUserId() == null || "".equals(user.getUserId())) {
					alert("登录失败，请检查您的网络！");
				} else {
					remoteCallBack(MenuFragment.class, request, response);
					this.finish();

				}
			}
			
		}
	}

}
