/*
 * Routes this screen's requests: the constructor binds its own HR006Fun to the activity, and
 * dispatch forwards only the "query" command to doQuery, doing nothing for any other command.
 */
package com.gd.app.hr006;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 查询招聘信息
 */
public class HR006Ctrl implements IController {
	
	private HR006Fun hr006Fun = new HR006Fun();
	
	public HR006Ctrl(HR006Activity hr006Activity) {
		hr006Fun.setActivity(hr006Activity);
	}
	
	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			hr006Fun.doQuery(request, response, callBack);
		}
	}

}
