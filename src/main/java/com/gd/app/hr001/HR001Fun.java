/*
 * Runs the "WeChat_006" service call with the ID card number and user name of the user held by
 * MyApp, and turns the reply into Response parameters. If the service reports an error, the
 * listener copies it into the Response. Otherwise it reads five columns of the first page row. It
 * invokes the callback once in either case.
 */
package com.gd.app.hr001;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class HR001Fun extends AbstractFun
{
	private UserInfo user;

	public HR001Fun() {
		// The user is read once here, so doQuery always sends the user that was current when this
		// object was built.
		user = MyApp.getUSER();
	}

	public void doQuery(final Request request, final Response response, final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page returnData = xmlObj.getPage();
					
					response.addParameter("resignnumber", returnData.getValue(0, 0));
					response.addParameter("issuingdate", returnData.getValue(0, 1));
					// Columns 2 and 5 of row 0 are not read.
					response.addParameter("annualflag", returnData.getValue(0, 3));
					response.addParameter("applydate", returnData.getValue(0, 4));
					response.addParameter("auditingstatus", returnData.getValue(0, 6));
					callBack.callBack(request, response);
				}

			}
		};

		executeRequest("WeChat_006", new String[] { user.getIdcardNumber(), user.getUserName() }, responseListener);
	}

}
