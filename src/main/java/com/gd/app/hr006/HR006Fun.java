/*
 * Calls the "WeChat_012" service with no parameters and turns the returned page into rows for the
 * activity. On success, the listener copies columns 0 to 4 of each page row into a String array
 * and stores the list under "list"; otherwise it copies the service error into the response. Both
 * paths then invoke the callback.
 */
package com.gd.app.hr006;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

/**
 * 招聘信息业务处理类
 * 
 */
public class HR006Fun extends AbstractFun {
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void doQuery(final Request request, final Response response,
			final ICallBack callBack) {

		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() <= 0) {
					Page returnData = xmlObj.getPage();
					ArrayList<String[]> list = new ArrayList<String[]>();
					int count = returnData.getRowCount();
					for (int i = 0; i < count; i++) {
						// Eight slots are allocated, but only 0 to 4 are filled, matching the five
						// fields MyAdapter reads; slots 5 to 7 stay null.
						String[] row = new String[8];
						row[0] = returnData.getValue(i, 0);
						row[1] = returnData.getValue(i, 1);
						row[2] = returnData.getValue(i, 2);
						row[3] = returnData.getValue(i, 3);
						row[4] = returnData.getValue(i, 4);
						list.add(row);
					}
					response.addParameter("list", list);
					callBack.callBack(request, response);
				} else {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}
			}
		};

		executeRequest("WeChat_012", new String[] {}, responseListener);
	}
}
