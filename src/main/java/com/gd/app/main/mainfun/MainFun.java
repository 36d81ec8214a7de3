/*
 * Wraps two picture web services. GetPicture calls Wcs_009 for one id and copies the first result
 * row into the response. GetPictures first calls Wcs_008 for an id list, then sends one Wcs_009
 * request per id, at most five, and gathers the replies into one list. The fields times, picid and
 * list are reset or replaced by each GetPictures call and hold the state its reply listeners
 * share.
 */
package com.gd.app.main.mainfun;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.message.MessageType;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

public class MainFun extends AbstractFun {
	/**
	 * Sized to the number of ids requested; only its length is read, as the count of replies to
	 * wait for.
	 */
	String[] picid;
	/**
	 * Counts detail replies received before the one that completes the list.
	 */
	private int times = 0;
	ArrayList<String[]> list = new ArrayList<String[]>();
	/**
	 * 图片获取接口(Wcs009)
	 * 
	 * @param request在控制器中预定义以下参数id图片id
	 */
	public void GetPicture(final Request request, final Response response,
			final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					// The first row holds id, web and image string in columns 0, 1 and 2.
					response.addParameter("id", page.getValue(0, 0));
					response.addParameter("web", page.getValue(0, 1));
					response.addParameter("imagestr", page.getValue(0, 2));
					callBack.callBack(request, response);
				}
			}
		};
		// Service arguments: a fixed 1, the requested id, and the advertise message type.
		String[] servicesParams = { "1", (String) request.getParameter("id"),MessageType.advertise };// "1"固定
		executeRequest("Wcs_009", servicesParams, responseListener);
	}

	/**
	 * 先通过Wcs_008获取图片id列表，再逐个通过Wcs_009获取图片(最多5张)
	 */
	public void GetPictures(final Request request, final Response response,
			final ICallBack callBack) {
		// Each call counts its own replies into a list of its own.
		times = 0;
		list = new ArrayList<String[]>();
		final ResponseListener detailListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					// An error reply calls back with the error and does not advance times.
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					String[] temp = new String[3];
					temp[0] = page.getValue(0, 0);
					temp[1] = page.getValue(0, 1);
					temp[2] = page.getValue(0, 2);
					list.add(temp);
					// With 3 ids, the first two replies raise times to 1 and 2; the third sees
					// times == 2 and returns the list. Entries are added in the order replies
					// arrive.
					if (times == picid.length - 1) {
						response.addParameter("list", list);
						callBack.callBack(request, response);
					} else {
						times++;
					}
				}
			}
		};
		ResponseListener idListListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();
					int count = page.getRowCount();
					// At most five ids are requested, even when more rows come back.
					if (count > 5) {
						count = 5;
					}
					picid = new String[count];
					// With no ids there is nothing to wait for: the empty list goes back at once.
					if (count == 0) {
						response.addParameter("list", list);
						callBack.callBack(request, response);
					}
					for (int i = 0; i < count; i++) {
						String[] servicesParams = { "1",page.getValue(i, 0),MessageType.advertise };
						// All requests share detailListener, so its counter tallies replies across
						// them.
						executeRequest("Wcs_009", servicesParams,
								detailListener);
					}
				}
			}
		};
		// 图片id列表获取接口(Wcs_008)
		String[] servicesParams = { "1", "0", "",MessageType.advertise };
		// This first request starts the chain; idListListener then issues the detail requests.
		executeRequest("Wcs_008", servicesParams, idListListener);
	}
}
