/*
 * Runs the "WeChat_007" service call with the ID card number and user name of the user held by
 * MyApp, and turns the reply into Response parameters. On a non-empty service error the listener
 * copies the error into the Response. Otherwise it reads columns 0 to 5 of the first page row into
 * six named parameters. The callback fires once per reply on either path.
 */
package com.gd.app.hr002;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class HR002Fun extends AbstractFun
{
	private UserInfo user;

	public HR002Fun() {
		// Read once at construction, so a later change of MyApp's user is not seen by this object.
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
					response.addParameter("unitname", returnData.getValue(0, 0));
					response.addParameter("unitproperty", returnData.getValue(0, 1));
					response.addParameter("jobstime", returnData.getValue(0, 2));
					response.addParameter("payment", returnData.getValue(0, 3));
					response.addParameter("jobstate", returnData.getValue(0, 4));

					response.addParameter("resignunit", returnData.getValue(0, 5));
					callBack.callBack(request, response);
				}
			}
		};

		executeRequest("WeChat_007", new String[] { user.getIdcardNumber(), user.getUserName() }, responseListener);
	}

}
