/*
 * Runs the service calls for the SI005 screens and fills the shared Response. doQuery chains
 * WeChat_001, WeChat_002 and WeChat_003: each listener adds its values and then starts the next
 * call. The chain stops at the first error, and callBack is called exactly once. doQuery51 makes
 * only the WeChat_001 call. Every call sends the ID card number and name of the user captured when
 * this object was made.
 */
package com.gd.app.si005;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class SI005Fun extends AbstractFun {

	/**
	 * Read once when this object is created, so every query from it uses this same UserInfo
	 * reference.
	 */
	private UserInfo user = MyApp.getUSER();

	public void doQuery(final Request request, final Response response,
			final ICallBack callBack) {

		// The listeners are declared last-step first because each one must refer to the next,
		// already-defined final local.
		final ResponseListener payListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlObj)throws Exception {

				if (xmlObj.getError().length() > 0) {

					response.setError(xmlObj.getError());

					callBack.callBack(request, response);
				} else {
					Page resultPage = xmlObj.getPage();

					// Cells (0, 0) and (0, 1) of the returned page become personpay and unitpay.
					// This is the last step, so the callback fires here.
					response.addParameter("personpay",
							resultPage.getValue(0, 0));
					response.addParameter("unitpay", resultPage.getValue(0, 1));

					callBack.callBack(request, response);

				}
			}
		};

		final ResponseListener totalPayListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlObj)throws Exception {

				if (xmlObj.getError().length() > 0) {

					response.setError(xmlObj.getError());

					callBack.callBack(request, response);
				} else {
					Page resultPage = xmlObj.getPage();

					response.addParameter("totalpay",
							resultPage.getValue(0, 0));

					// Total pay is stored, then the chain goes on to WeChat_003. The callback is
					// not called yet, so the activity sees the results only once all of them are
					// in.
					executeRequest("WeChat_003", new String[] {
							user.getIdcardNumber(), user.getUserName() },
							payListener);

				}
			}
		};

		final ResponseListener insuredListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlObj)throws Exception {

				if (xmlObj.getError().length() > 0) {

					response.setError(xmlObj.getError());

					callBack.callBack(request, response);
				} else {
					Page resultPage = xmlObj.getPage();
					response.addParameter("insuredunit",
							resultPage.getValue(0, 0));
					response.addParameter("insuredstatus",
							resultPage.getValue(0, 1));

					// Only on success does the chain reach WeChat_002. Any error in the chain
					// stops it early, through the callback above.
					executeRequest("WeChat_002", new String[] {
							user.getIdcardNumber(), user.getUserName() },
							totalPayListener);

				}
			}
		};

		// Starts the chain. Only this first call takes a third argument, "4", and doQuery51 passes
		// the same value.
		executeRequest("WeChat_001", new String[] { user.getIdcardNumber(),
				user.getUserName(), "4" }, insuredListener);

	}

  public void doQuery51(final Request request, final Response response,
			final ICallBack callBack) {
		final ResponseListener insuredListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlObj)throws Exception {

				if (xmlObj.getError().length() > 0) {

					response.setError(xmlObj.getError());

					callBack.callBack(request, response);
				} else {
					Page resultPage = xmlObj.getPage();
					response.addParameter("insuredunit",
							resultPage.getValue(0, 0));
					response.addParameter("insuredstatus",
							resultPage.getValue(0, 1));

					callBack.callBack(request, response);

				}
			}
		};

		// Same first call as doQuery. Here the callback runs directly after its two values are
		// added.
		executeRequest("WeChat_001", new String[] { user.getIdcardNumber(),
				user.getUserName(), "4" }, insuredListener);
		
	}

}
