/*
 * Routes SI001Activity requests to SI001Fun. Only the "query" command is handled; any other
 * command is ignored and produces no callback.
 */
package com.gd.app.si001;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class SI001Ctrl implements IController {

	private SI001Fun fun = new SI001Fun();

	public SI001Ctrl(SI001Activity activity) {
		fun.setActivity(activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		String command = request.getCommand();
		if (command.equals("query")) {
			fun.doQuery(request, response, callBack);
		}
	}

}
