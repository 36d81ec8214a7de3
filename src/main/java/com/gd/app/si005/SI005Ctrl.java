package com.gd.app.si005;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.si002.SI002Fun;
import com.gd.app.si003.SI003Fun;
import com.gd.app.template.AbstractActivityTemplate;

/**
 * Sends each request to SI005Fun, or for query52 and query53 to the pension tab's SI002Fun and
 * SI003Fun, according to its command name. An unmatched command does nothing here.
 */
public class SI005Ctrl implements IController {

	private SI005Fun fun = new SI005Fun();
	// The single-step total and pay queries are the same for every insurance.
	private SI002Fun totalPayFun = new SI002Fun();
	private SI003Fun payFun = new SI003Fun();

	public SI005Ctrl(AbstractActivityTemplate activity) {
		fun.setActivity(activity);
		totalPayFun.setActivity(activity);
		payFun.setActivity(activity);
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
			totalPayFun.doQuery(request, response, callBack);
		} else if (command.equals("query53")) {
			payFun.doQuery(request, response, callBack);
		}

	}

}
