/*
 * Routes requests for the SI002 screen to one SI002Fun, which the constructor builds and links to
 * the activity once; only the "query" command is handled and others are ignored.
 */
package com.gd.app.si002;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class SI002Ctrl implements IController {
	private SI002Fun si002Fun;

	public SI002Ctrl(SI002Activity si002Activity) {
		si002Fun = new SI002Fun();
		si002Fun.setActivity(si002Activity);
	}

	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			si002Fun.doQuery(request, response, callBack);
		}
	}

}
