/*
 * Routes this screen's requests: the constructor binds its own HR007Fun to the activity, and
 * dispatch forwards only the "query" command to doQuery; any other command is ignored.
 */
package com.gd.app.hr007;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 查询企业招聘信息
 */
public class HR007Ctrl implements IController {
	
	private HR007Fun hr007Fun = new HR007Fun();
	
	public HR007Ctrl(HR007Activity hr007Activity) {
		hr007Fun.setActivity(hr007Activity);
	}
	
	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			hr007Fun.doQuery(request, response, callBack);
		}
	}

}
