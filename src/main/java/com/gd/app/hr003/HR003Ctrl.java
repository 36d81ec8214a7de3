/*
 * Routes requests for the HR003 screen: the constructor creates one HR003Fun bound to the
 * activity, and dispatch forwards only the "query" command to its doQuery, ignoring any other
 * command.
 */
package com.gd.app.hr003;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class HR003Ctrl implements IController
{
	private HR003Fun hr003Fun;

	public HR003Ctrl(HR003Activity hr003Activity) {
		hr003Fun = new HR003Fun();
		hr003Fun.setActivity(hr003Activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			hr003Fun.doQuery(request, response, callBack);
		}
	}
}
