/*
 * Makes the two announcement web service calls and turns each XML reply into Response parameters.
 * It calls the supplied callback on both success and error. QueryTitle stores every page row as a
 * two-element {id, title} array under "list". QueryContent stores the first row's two columns
 * under "title" and "content".
 */
package com.gd.app.announcement;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.message.MessageType;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

/**
 * 公告业务处理:Fun
 */
public class AnnouncementFun extends AbstractFun {
	
	/**
	 * 查询公告title
	 */
	public void QueryTitle(final Request request,final Response response,final ICallBack callBack){
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if(xmlObj.getError().length()<=0){
					Page page=xmlObj.getPage();
					// An empty page gives an empty list, which AnnouncementActivity treats as
					// having no announcements.
					ArrayList<String[]> list=new ArrayList<String[]>();
					int rowCount=page.getRowCount();
					for(int i=0;i<rowCount;i++){
						// Column 0 becomes element 0, which the title fragment later sends back as
						// the "id" for a content query.
						String[] node={
							page.getValue(i, 0),
							page.getValue(i, 1)
						};
						list.add(node);
					}
					response.addParameter("list", list);
					callBack.callBack(request, response);
				}else{
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}
			}
		};
		executeRequest("Wcs_008", new String[]{"1","0","",MessageType.announce},responseListener);
	}
	
	/**
	 * 查询公告content
	 */
	public void QueryContent(final Request request,final Response response,final ICallBack callBack){
		ResponseListener responseListener = new ResponseListener() {
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if(xmlObj.getError().length()>0){
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}else{
					// Only row 0 is read, so the reply must hold at least one row.
					Page page =xmlObj.getPage();
					response.addParameter("title", page.getValue(0, 0));
					response.addParameter("content", page.getValue(0, 1));
					callBack.callBack(request, response);
				}
			}
		};
		// The id comes from ShowContentActivity's request and is the empty string when its intent
		// had no extras.
		executeRequest("Wcs_009", new String[]{"1",(String)request.getParameter("id"),MessageType.announce}, responseListener);
	}
}
