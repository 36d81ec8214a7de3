/*
 * Runs the "WeChat_008" service call with the ID card number and user name of the user held by
 * MyApp and returns every row of the reply as a list. The listener either copies a non-empty
 * service error into the Response, or turns each page row into a String[3] of columns 0 to 2
 * stored under "list". It calls back once in either case.
 */
package com.gd.app.hr003;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

public class HR003Fun extends AbstractFun
{
	private UserInfo user;

	public HR003Fun() {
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

					ArrayList<String[]> list = new ArrayList<String[]>();
					String[] row;
					// The row count is read once; zero rows yields an empty list, which
					// HR003Activity shows as the empty-result view.
					for (int i = 0, count = returnData.getRowCount(); i < count; i++) {
						row = new String[3];
						
						row[0] = returnData.getValue(i, 0);
						row[1] = returnData.getValue(i, 1);
						row[2] = returnData.getValue(i, 2);
						list.add(row);
					}
					response.addParameter("list", list);
					callBack.callBack(request, response);
				}
			}
		};

		executeRequest("WeChat_008", new String[] { user.getIdcardNumber(), user.getUserName() }, responseListener);
	}
}
