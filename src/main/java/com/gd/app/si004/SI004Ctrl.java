/*
 * Serves the four SI004 screens with one controller type. The constructor accepts any
 * AbstractActivityTemplate, so each screen can pass itself. dispatch maps "query", "query41",
 * "query42" and "query43" to the matching SI004Fun method.
 */
package com.gd.app.si004;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.template.AbstractActivityTemplate;

public class SI004Ctrl implements IController {
	private SI004Fun si004Fun;

	public SI004Ctrl(AbstractActivityTemplate activity) {
		si004Fun = new SI004Fun();
		si004Fun.setActivity(activity);
	}

	public void dispatch(Request request, Response response, ICallBack callBack) {
		String command = request.getCommand();
		// An unmatched command calls no query, so callBack is never reached for it.
		if (command.equals("query")) {
			si004Fun.doQuery(request, response, callBack);
		} else if (command.equals("query41")) {
			si004Fun.doQuery41(request, response, callBack);
		} else if (command.equals("query42")) {
			si004Fun.doQuery42(request, response, callBack);
		} else if (command.equals("query43")) {
			si004Fun.doQuery43(request, response, callBack);
		}

	}

}
