/*
 * Fetches insurance data for the logged-in user from the backend and copies it into a shared
 * Response. doQuery chains three requests, WeChat_001, then WeChat_002, then WeChat_003, while
 * doQuery71 runs only the first. Each listener either adds its values and starts the next request,
 * or calls callBack once, after the last step or at the first step that reports an error.
 */
package com.gd.app.si007;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class SI007Fun extends AbstractFun {
	private UserInfo user;

	public SI007Fun(){
		// The user is read once at construction, and every request below sends this user's id card
		// number and user name.
		user = MyApp.getUSER();
	}

	public void doQuery(final Request request, final Response response, final ICallBack callBack) {
		// Listeners are declared last step first, because each earlier listener must capture the
		// next one as a final local.
		final ResponseListener payListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() > 0) {
					response.setError(error);
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					// Only the first row of the page is read: column 0 becomes personpay and
					// column 1 becomes unitpay.
					response.addParameter("personpay", page.getValue(0, 0));
					response.addParameter("unitpay", page.getValue(0, 1));
					callBack.callBack(request, response);
				}
			}
		};
		final ResponseListener totalPayListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() > 0) {
					response.setError(error);
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("totalpay", page.getValue(0, 0));
					// Example: if WeChat_003 then fails, the response holds insuredunit,
					// insuredstatus and totalpay plus the error, and callBack fires once.
					executeRequest("WeChat_003", new String[]{user.getIdcardNumber(),user.getUserName()}, payListener);
				}
			}
		};
		ResponseListener insuredListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() > 0) {
					response.setError(error);
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("insuredunit", page.getValue(0, 0));
					response.addParameter("insuredstatus", page.getValue(0, 1));
					executeRequest("WeChat_002", new String[]{user.getIdcardNumber(),user.getUserName()}, totalPayListener);
				}
			}
		};
		executeRequest("WeChat_001", new String[]{user.getIdcardNumber(),user.getUserName(),"5"}, insuredListener);		
	}
 
	public void doQuery71(final Request request, final Response response, final ICallBack callBack) {
		ResponseListener insuredListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() > 0) {
					response.setError(error);
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("insuredunit", page.getValue(0, 0));
					response.addParameter("insuredstatus", page.getValue(0, 1));
					callBack.callBack(request, response);
				}
			}
		};
		executeRequest("WeChat_001", new String[]{user.getIdcardNumber(),user.getUserName(),"5"}, insuredListener);		
	}
}
