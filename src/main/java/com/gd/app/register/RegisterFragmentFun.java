/*
 * Sends each registration step to a remote service through executeRequest, using a service code
 * and a positional string array, and reports back through the given callback. Every listener does
 * the same: a non-empty parser error is copied into the response, otherwise result values are
 * added as response parameters, and the callback runs in both cases. The "key" and "cellphoneKey"
 * values from earlier steps must be in the request before doCommitInfo runs.
 */
package com.gd.app.register;

import android.util.Log;

import com.gd.android.Activity.AbstractFragmentFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.md5.Md5;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

public class RegisterFragmentFun extends AbstractFragmentFun {
	/**
	 * Fixed value added as the last argument in doConfirm, getMessage and doCommitInfo;
	 * confirmUserName does not send it.
	 */
	private String recogCode = "3mZALhL/fA+w=";

	public void doConfirm(final Request request, final Response response,
			final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlParser) throws Exception {
				if (xmlParser.getError().length() > 0) {
					response.setError(xmlParser.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlParser.getPage();
					// The first cell of the result page becomes "key", which doCommitInfo sends as
					// its first argument.
					response.addParameter("key", page.getValue(0, 0));
					callBack.callBack(request, response);
				}

			}
		};

		executeRequest("User_010", new String[] { (String) request.getParameter("idNumber"),
				(String) request.getParameter("userName"), recogCode }, responseListener);
	}
	
	
	public void confirmUserName(final Request request, final Response response,
			final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlParser) throws Exception {
				if (xmlParser.getError().length() > 0) {
					response.setError(xmlParser.getError());
					callBack.callBack(request, response);
				} else {
					response.addParameter("conUserReturn", "用户名未被使用，可以注册");
					callBack.callBack(request, response);
				}

			}
		};

		// The second argument is sent as an empty string.
		executeRequest("User_001", new String[] { (String) request.getParameter("registerUserName"),
				"" }, responseListener);
	}
	
	public void getMessage(final Request request, final Response response,
			final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlParser) throws Exception {
				if (xmlParser.getError().length() > 0) {
					response.setError(xmlParser.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlParser.getPage();
					// The first result cell is stored as "cellphoneKey", which doCommitInfo sends
					// at position 16.
					response.addParameter("cellphoneKey", page.getValue(0, 0));
					callBack.callBack(request, response);
				}

			}
		};

		executeRequest("User_011", new String[] { (String) request.getParameter("registerphone"),
				(String) request.getParameter("idNumber"),(String) request.getParameter("userName"), recogCode }, responseListener);
	}
	
	

	public void doCommitInfo(final Request request, final Response response,
			final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlParser) throws Exception {
				if (xmlParser.getError().length() > 0) {
					response.setError(xmlParser.getError());
					Log.i("step4errop::::", xmlParser.getError());
					callBack.callBack(request, response);
				} else {

					callBack.callBack(request, response);
				}

			}
		};
		Md5 md5 = new Md5();
	    // Only the MD5 digest is sent; the plain password is not among the arguments.
	    String summary=md5.getMD5ofStr((String)request.getParameter("registerpassword"));
		// Arguments are matched by position, as the numbered comments show, with "key" at index 0
		// and recogCode last; adding or moving an entry shifts every later value.
		executeRequest("User_012", new String[] {
                (String)request.getParameter("key"),
				(String)request.getParameter("registerUserName"),   //1
				summary,                                            //2
				(String)request.getParameter("userName"),			//3
				"3", 												//4 用户类型    3---没有认证  2---认证通过 1---认证中
				(String)request.getParameter("registerphone"), 		//5
				"0", 												//6 //是否手机确认，0：否，1是
				(String)request.getParameter("registeremail"),      //7
				(String)request.getParameter("registerQQNumber"), 	//8
				(String)request.getParameter("registerwexin"), 		//9
				"1", 												//10//是否公开(客户端默认是1)
				 "", 												//11//数据来源(默认为空)
				(String)request.getParameter("idNumber"),			//12
				(String)request.getParameter("userName"),           //13
                (String)request.getParameter("personNumber"),		//14
                (String)request.getParameter("registermessage"),	//15
                (String)request.getParameter("cellphoneKey"),		//16
				recogCode }, responseListener);
	}
}
