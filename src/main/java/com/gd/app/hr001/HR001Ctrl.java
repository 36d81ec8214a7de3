/*
 * Routes requests for the HR001 screen: the constructor creates one HR001Fun bound to the
 * activity, and dispatch forwards only the "query" command to its doQuery, ignoring any other
 * command.
 */
package com.gd.app.hr001;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class HR001Ctrl implements IController
{
	private HR001Fun hr001Fun;

	public HR001Ctrl(HR001Activity hr001Activity) {
		hr001Fun = new HR001Fun();
		hr001Fun.setActivity(hr001Activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			hr001Fun.doQuery(request, response, callBack);
		}
	}
}
