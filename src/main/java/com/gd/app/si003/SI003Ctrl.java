/*
 * Builds one SI003Fun tied to the activity and forwards only the "query" command to its doQuery;
 * any other command is dropped without calling back.
 */
package com.gd.app.si003;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class SI003Ctrl implements IController {
	private SI003Fun si003Fun;
	public SI003Ctrl(SI003Activity si003Activity) {
		si003Fun = new SI003Fun();
		si003Fun.setActivity(si003Activity);
	}

	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			si003Fun.doQuery(request, response, callBack);
		}
	}

}
