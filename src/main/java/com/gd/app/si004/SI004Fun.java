/*
 * Holds the SI004 queries, each sending the user's ID card number and user name to a service and
 * turning the returned page into named response parameters. doQuery chains three requests, each
 * started from inside the previous listener, so the response gathers "insuredunit",
 * "insuredstatus", "totalpay", "personpay" and "unitpay" before callBack. doQuery41, doQuery42 and
 * doQuery43 each run one of those steps alone. Every listener checks the error text first; when it
 * is non-empty, the listener stores it and calls back without fetching more.
 */
package com.gd.app.si004;

import android.util.Log;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class SI004Fun extends AbstractFun {
	/**
	 * Captured once at construction, so all requests made by this instance use this UserInfo.
	 */
	private UserInfo user = MyApp.getUSER();

	/**
	 * Runs WeChat_001, then WeChat_004, then WeChat_005, each started from the previous listener.
	 * The listeners are declared in reverse so each can refer to the next. callBack runs once, at
	 * the first error or after the last step.
	 */
	public void doQuery(final Request request, final Response response,
			final ICallBack callBack) {
		// 查询原始参保信息
		ResponseListener personPayListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				// Stopping here on error means no later request of the chain is started.
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					// This is the last step of the chain, so callBack here sees all five
					// parameters added across the three responses.
					response.addParameter("personpay", page.getValue(0, 0));
					response.addParameter("unitpay", page.getValue(0, 1));
					callBack.callBack(request, response);
				}
			}
		};
		// 查询实际缴费金额
		ResponseListener totalPayListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("totalpay", page.getValue(0, 0));
					// Starts the third request only after the second succeeded; the same response
					// object carries "totalpay" forward.
					executeRequest("WeChat_005", new String[] {
							user.getIdcardNumber(), user.getUserName() },
							personPayListener);
				}
			}
		};

		// 查询单位信息
		ResponseListener insuredListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					response.addParameter("insuredunit", page.getValue(0, 0));
					response.addParameter("insuredstatus", page.getValue(0, 1));
					// The second request is issued from this listener, so the steps run strictly
					// one after another.
					executeRequest("WeChat_004", new String[] {
							user.getIdcardNumber(), user.getUserName() },
							totalPayListener);
				}
			}
		};
		// 查询卡信息
		executeRequest("WeChat_001", new String[] { user.getIdcardNumber(),
				user.getUserName(), "3" }, insuredListener);
	}

	public void doQuery41(final Request request, final Response response,
			final ICallBack callBack) {
		// 查询单位信息
		ResponseListener insuredListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					// The values at (0, 0) and (0, 1) become the unit and status read by
					// SI0041Activity and SI004Activity.
					response.addParameter("insuredunit", page.getValue(0, 0));
					response.addParameter("insuredstatus", page.getValue(0, 1));
					callBack.callBack(request, response);
				}
			}
		};
		// 查询卡信息
		Log.i("androidapp", "ddddddddddddddddddd");
		// Same WeChat_001 call and "3" third argument as the first step of doQuery, but the
		// listener calls back straight after storing the unit and status.
		executeRequest("WeChat_001", new String[] { user.getIdcardNumber(),
				user.getUserName(), "3" }, insuredListener);
		Log.i("androidapp", "ffffffffffffffff");
	}

	/**
	 * A single-request form of doQuery's second step, WeChat_004.
	 */
	public void doQuery42(final Request request, final Response response,
			final ICallBack callBack) {
		// 查询实际缴费金额
		ResponseListener totalPayListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					// The same single value as doQuery's second step, but delivered to callBack
					// directly.
					response.addParameter("totalpay", page.getValue(0, 0));
					callBack.callBack(request, response);
				}
			}
		};

		executeRequest("WeChat_004", new String[] { user.getIdcardNumber(),
				user.getUserName() }, totalPayListener);
	}

	/**
	 * A single-request form of doQuery's last step, WeChat_005.
	 */
	public void doQuery43(final Request request, final Response response,
			final ICallBack callBack) {
		// 查询原始参保信息
		ResponseListener personPayListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					// The values at (0, 0) and (0, 1) map to "personpay" and "unitpay", matching
					// doQuery's last step.
					response.addParameter("personpay", page.getValue(0, 0));
					response.addParameter("unitpay", page.getValue(0, 1));
					callBack.callBack(request, response);
				}
			}
		};
		executeRequest("WeChat_005", new String[] { user.getIdcardNumber(),
				user.getUserName() }, personPayListener);
	}
}
