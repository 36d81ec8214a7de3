package com.gd.app.si006;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.template.AbstractActivityTemplate;

/**
 * Sends each request to SI006Fun according to its command name. A command that matches no branch
 * does nothing here.
 */
public class SI006Ctrl implements IController {

	private SI006Fun fun = new SI006Fun();

	public SI006Ctrl(AbstractActivityTemplate activity) {
		fun.setActivity(activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {

		// The command must be non-null, because equals is called on it.
		String command = request.getCommand();
		if (command.equals("query")) {
			fun.doQuery(request, response, callBack);
		} else if (command.equals("query61")) {
			fun.doQuery61(request, response, callBack);
		} else if (command.equals("query62")) {
			fun.doQuery62(request, response, callBack);
		} else if (command.equals("query63")) {
			fun.doQuery63(request, response, callBack);
		}

	}
}
