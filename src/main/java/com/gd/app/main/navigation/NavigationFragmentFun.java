/*
 * Runs four remote queries. Each method builds a ResponseListener, then sends a service code and a
 * string array of request parameters through executeRequest. On success the listener turns each
 * Page row into a five-string array and puts the whole list into the response as "list". On error
 * it copies the error text instead. Either way the caller's callback runs with the original
 * request and response. The list fragment reads the array as index 0 title, 1 address, 2
 * telephone, 3 comma-separated coordinates and 4 distance text.
 */
package com.gd.app.main.navigation;

import com.gd.android.Activity.AbstractFragmentFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

/**
 * 地图导航Fragment类
 * 
 * 
 */
public class NavigationFragmentFun extends AbstractFragmentFun {
	// 查询政府机构
	@SuppressWarnings("unchecked")
	public void doQuery11(Request request, final Response response, final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				// An empty error string counts as success. A null one would throw here.
				if (error.length() <= 0) {
					Page returnData = xmlObj.getPage();
					ArrayList<String[]> list = new ArrayList<String[]>();
					// Zero rows still produce an empty "list", so the receiver gets an empty list
					// rather than none.
					int count = returnData.getRowCount();
					for (int i = 0; i < count; i++) {
						// Agency rows take columns 2, 4, 3, 5, 6 in that order. For example, row i
						// becomes {col2, col4, col3, col5, col6}.
						String message[] = { returnData.getValue(i, 2), returnData.getValue(i, 4), returnData.getValue(i, 3), returnData.getValue(i, 5), returnData.getValue(i, 6) };
						list.add(message);
					}
					response.addParameter("list", list);
					callBack.callBack(request, response);
				} else {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}
			}
		};

		// The order is longitude then latitude. A parameter that is not a String throws
		// ClassCastException, and a missing one leaves a null in the array.
		String[] parameter = { (String) request.getParameter("lng"), (String) request.getParameter("lat") };
		executeRequest("Wcs_003", parameter, responseListener);

	}

	// 查询就业机构
	public void doQuery12(Request request, final Response response, final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() <= 0) {
					Page returnData = xmlObj.getPage();

					ArrayList<String[]> list = new ArrayList<String[]>();
					int count = returnData.getRowCount();
					for (int i = 0; i < count; i++) {
						// Employer rows take columns 2, 3, 5, 6, 7, a different mapping from the
						// agency queries, so the array indices still mean the same fields.
						String message[] = { returnData.getValue(i, 2), returnData.getValue(i, 3), returnData.getValue(i, 5), returnData.getValue(i, 6), returnData.getValue(i, 7) };

						list.add(message);
					}

					response.addParameter("list", list);
					callBack.callBack(request, response);
				} else {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}
			}
		};

		String[] parameter = { (String) request.getParameter("lng"), (String) request.getParameter("lat") };
		executeRequest("Wcs_004", parameter, responseListener);

	}

	// 条件查询政府机构
	public void conQuery13(Request request, final Response response, final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() <= 0) {
					Page returnData = xmlObj.getPage();
					ArrayList<String[]> list = new ArrayList<String[]>();
					int count = returnData.getRowCount();
					for (int i = 0; i < count; i++) {
						String message[] = { returnData.getValue(i, 2), returnData.getValue(i, 4), returnData.getValue(i, 3), returnData.getValue(i, 5), returnData.getValue(i, 6) };
						list.add(message);
					}
					response.addParameter("list", list);
					callBack.callBack(request, response);
				} else {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);

				}
			}
		};

		// Condition searches send the search text first, then longitude and latitude.
		String[] parameter = { (String) request.getParameter("condition"), (String) request.getParameter("lng"), (String) request.getParameter("lat") };
		executeRequest("Wcs_006", parameter, responseListener);

	}

	// 条件查询就业机构
	public void conQuery14(Request request, final Response response, final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				String error = xmlObj.getError();
				if (error.length() <= 0) {
					Page returnData = xmlObj.getPage();

					ArrayList<String[]> list = new ArrayList<String[]>();
					int count = returnData.getRowCount();
					for (int i = 0; i < count; i++) {
						String message[] = { returnData.getValue(i, 2), returnData.getValue(i, 3), returnData.getValue(i, 5), returnData.getValue(i, 6), returnData.getValue(i, 7) };
						list.add(message);
					}

					response.addParameter("list", list);
					callBack.callBack(request, response);
				} else {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}
			}
		};

		String[] parameter = { (String) request.getParameter("condition"), (String) request.getParameter("lng"), (String) request.getParameter("lat") };
		// Same parameter layout as conQuery13, sent under the employer search service code.
		executeRequest("Wcs_007", parameter, responseListener);

	}
}
