/*
 * Runs the insured-status query for the user held by MyApp and copies the first result row into
 * the response.
 */
package com.gd.app.si001;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class SI001Fun extends AbstractFun {

	/**
	 * Taken once when this object is created; the field is not refreshed afterwards.
	 */
	private UserInfo user = MyApp.getUSER();

	public void doQuery(final Request request, final Response response,
			final ICallBack callBack) {
		String[] params;
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {

				// Both branches pass the response to callBack: error text on failure, otherwise
				// columns 0 and 1 of row 0 as insured unit and insured status.
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("insuredunit", page.getValue(0, 0));
					response.addParameter("insuredstatus", page.getValue(0, 1));
					callBack.callBack(request, response);
				}

			}
		};
		// The parameters are the user's ID card number, the user name and a fixed "1", in that
		// order.
		params = new String[]{user.getIdcardNumber(),user.getUserName(),"1"};
		executeRequest("WeChat_001", params,
				responseListener);
	}
}
