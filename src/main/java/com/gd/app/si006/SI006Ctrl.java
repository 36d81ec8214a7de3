/*
 * Routes each SI006 request by its command name. query and query61 go to SI006Fun, while query62
 * and query63 go to the shared SI002Fun and SI003Fun. Any other command does nothing.
 */
package com.gd.app.si006;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.si002.SI002Fun;
import com.gd.app.si003.SI003Fun;
import com.gd.app.template.AbstractActivityTemplate;

public class SI006Ctrl implements IController {

	private SI006Fun fun = new SI006Fun();
	// The single-step total and pay queries are the same for every insurance.
	private SI002Fun totalPayFun = new SI002Fun();
	private SI003Fun payFun = new SI003Fun();

	/**
	 * All three helpers are bound to the same activity, so whichever one a command reaches reports
	 * back to that activity.
	 */
	public SI006Ctrl(AbstractActivityTemplate activity) {
		fun.setActivity(activity);
		totalPayFun.setActivity(activity);
		payFun.setActivity(activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {

		// Commands are matched with equals in a fixed order. A command that matches none of them
		// starts no request and never calls the callback.
		String command = request.getCommand();
		if (command.equals("query")) {
			fun.doQuery(request, response, callBack);
		} else if (command.equals("query61")) {
			fun.doQuery61(request, response, callBack);
		} else if (command.equals("query62")) {
			totalPayFun.doQuery(request, response, callBack);
		} else if (command.equals("query63")) {
			payFun.doQuery(request, response, callBack);
		}

	}
}
