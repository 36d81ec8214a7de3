/*
 * Starts an HttpTask and returns at once. The fetch runs on a worker thread, and the callback is
 * reached later from onPostExecute.
 */
package com.gd.app.hr007;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 企业招聘信息业务处理类
 * 
 */
public class HR007Fun extends AbstractFun {
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void doQuery(final Request request, final Response response,
			final ICallBack callBack) {

		HttpTask task = new HttpTask("http://203.0.113.10:8085/sysjob/dpgd/gdxx",
				request, response, callBack);
		task.execute();
	}
}
