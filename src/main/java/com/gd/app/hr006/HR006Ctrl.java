package com.gd.app.hr006;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 查询招聘信息
 */
public class HR006Ctrl implements IController {
	
	private HR006Fun a006Fun = new HR006Fun();
	
	public HR006Ctrl(HR006Activity a006Activity) {
		a006Fun.setActivity(a006Activity);
	}
	
	/**
	 * Only "query" is handled. Any other command returns without calling callBack.
	 */
	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		if (request.getCommand().equals("query")) {
			a006Fun.doQuery(request, response, callBack);
		}
	}

}
