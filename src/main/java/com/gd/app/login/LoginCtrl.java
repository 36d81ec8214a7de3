/*
 * Routes login-screen requests: the constructor gives the activity to a LoginFun, and dispatch
 * passes only the "login" command to doLogin, ignoring any other command.
 */
package com.gd.app.login;

import com.gd.android.Activity.AbstractActivity;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class LoginCtrl implements IController {
	private LoginFun loginFun = new LoginFun();

	public LoginCtrl(AbstractActivity activity) {
		loginFun.setActivity(activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("login")) {
			loginFun.doLogin(request, response, callBack);
		}
	}



}
