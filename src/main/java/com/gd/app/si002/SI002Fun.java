/*
 * Sends one WeChat_002 request with the user's ID card number and user name. On success it copies
 * the value at (0, 0) of the returned page into the response as "totalpay"; on a server error it
 * stores the error text instead. In both cases it then hands the response to the callback.
 */
package com.gd.app.si002;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class SI002Fun extends AbstractFun {
	/**
	 * Read once, when this object is built, so every later query from this instance uses that same
	 * UserInfo.
	 */
	private UserInfo user = MyApp.getUSER();

	public void doQuery(final Request request, final Response response,
			final ICallBack callBack) {
		ResponseListener totalPayListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("totalpay", page.getValue(0, 0));
					callBack.callBack(request, response);
				}
			}
		};

		executeRequest("WeChat_002", new String[] { user.getIdcardNumber(),
				user.getUserName() }, totalPayListener);
	}
}
