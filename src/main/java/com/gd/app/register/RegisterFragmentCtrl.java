/*
 * Routes a request by its command string to the matching RegisterFragmentFun call, passing on the
 * request, response and callback. A command that matches none of the four constants does nothing.
 */
package com.gd.app.register;

import com.gd.android.Activity.AbstractFragment;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class RegisterFragmentCtrl implements IController {

	/**
	 * These values must equal the commands the fragments set with setCommand.
	 */
	public final static String VERIFICATION = "verification";   //身份验证
	public final static String CONFIRMUSER = "confirmuser";     //确定用户名
	public final static String GETMESSAGE = "getmessage";       //获取验证码
	public final static String COMMIT = "commit";               //提交
	
	private RegisterFragmentFun registerFragmentFun = new RegisterFragmentFun();

    /**
     * Each controller gets its own helper, bound to the given fragment.
     */
    public RegisterFragmentCtrl(AbstractFragment abstractFragment){
		registerFragmentFun.setFragment(abstractFragment);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {

        String command = request.getCommand();
		if (command.equals(VERIFICATION)) {
			registerFragmentFun.doConfirm(request, response, callBack);
		}else if (command.equals(CONFIRMUSER)) {
			registerFragmentFun.confirmUserName(request, response, callBack);
		}else if (command.equals(GETMESSAGE)) {
			registerFragmentFun.getMessage(request, response, callBack);
		}else if (command.equals(COMMIT)) {
			registerFragmentFun.doCommitInfo(request, response, callBack);
		}
	}
}
