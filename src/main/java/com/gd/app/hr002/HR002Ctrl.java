/*
 * Routes requests for the HR002 screen: the constructor creates one HR002Fun bound to the
 * activity, and dispatch forwards only the "query" command to its doQuery, ignoring any other
 * command.
 */
package com.gd.app.hr002;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class HR002Ctrl implements IController
{
	private HR002Fun hr002Fun;

	public HR002Ctrl(HR002Activity hr002Activity) {
		hr002Fun = new HR002Fun();
		hr002Fun.setActivity(hr002Activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			hr002Fun.doQuery(request, response, callBack);
		}
	}
}
