package com.gd.app.si005;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.template.AbstractActivityTemplate;

/**
 * Sends each request to SI005Fun according to its command name. An unmatched command does nothing
 * here.
 */
public class SI005Ctrl implements IController {

	private SI005Fun fun = new SI005Fun();

	public SI005Ctrl(AbstractActivityTemplate activity) {
		fun.setActivity(activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {

		// The command must be non-null, because equals is called on it.
		String command = request.getCommand();
		if (command.equals("query")) {
			fun.doQuery(request, response, callBack);
		} else if (command.equals("query51")) {
			fun.doQuery51(request, response, callBack);
		} else if (command.equals("query52")) {
			fun.doQuery52(request, response, callBack);
		} else if (command.equals("query53")) {
			fun.doQuery53(request, response, callBack);
		}

	}

}
