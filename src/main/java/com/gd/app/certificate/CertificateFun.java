/*
 * Makes the three certification web service calls with executeRequest. Each passes a fixed service
 * name and an ordered string array, plus a ResponseListener that copies the error or the results
 * into the response. On both error and success, the listener then calls the caller's callback, so
 * the fragments' callBack methods check getError first.
 */
package com.gd.app.certificate;

import com.gd.android.Activity.AbstractFragmentFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.md5.Md5;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

/**
 * 身份认证相关请求：判断是否参保，获取手机验证码，提交认证信息
 *
 */
public class CertificateFun extends AbstractFragmentFun{

	/**
	 * Read once when this object is created; getMessage and submitInformation fetch the user again
	 * at call time.
	 */
	private UserInfo user = MyApp.getUSER();
	

	/**
	 * 发送判断请求
	 * @param request
	 * @param response
	 * @param callBack
	 */
	public void certificate(final Request request, final Response response, final ICallBack callBack) {

		ResponseListener responseListener = new ResponseListener() {
			
			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if(xmlObj.getError().length()>0){
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}else{
					String sicardPassword="";
					String sicardNumber="";
					Page[] pages = xmlObj.getPages();
					// Reads pages by fixed position: phones from page 0 column 22 and page 1
					// column 0, password and card number from page 2 row 0, and the flag from page
					// 3. For example, with flag "1", two rows in page 0 and one in page 1, the
					// list holds three numbers, page 0's first.
					int countA1=pages[0].getRowCount();
					int countA2=pages[1].getRowCount();
					String flag=pages[3].getValue(0, 0);
					ArrayList<String> list=new ArrayList<String>();
					// When the flag is not "1", the list stays empty and both card fields stay "",
					// but the flag is still returned as "isExist".
					if(flag.equals("1")){
						if(countA1 != 0){
							for(int i=0;i<countA1;i++){
								list.add(pages[0].getValue(i, 22));
							}
						}
						if(countA2 != 0){
							for(int i=0;i<countA2;i++){
								list.add(pages[1].getValue(i, 0));
							}
						}					
						sicardPassword=pages[2].getValue(0, 0);
						sicardNumber=pages[2].getValue(0, 1);
					}					
					response.addParameter("phoneNumber",list);
					response.addParameter("sicardPassword",sicardPassword);
					response.addParameter("sicardNumber",sicardNumber);
					response.addParameter("isExist", flag);
					callBack.callBack(request, response);		
				}
			}
		};
		executeRequest("user_024", new String[] { user.getIdcardNumber(), user.getUserName() },responseListener);
	}	

	/**
	 * 手机验证码类型请求
	 * @param request
	 * @param response
	 * @param callBack
	 */
	public void getMessage(final Request request, final Response response, final ICallBack callBack) {
		ResponseListener responseListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if(xmlObj.getError().length()>0){
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}else{
					Page page=xmlObj.getPage();
					response.addParameter("cellphoneKey",page.getValue(0, 0));
					callBack.callBack(request, response);
				}
			}
		};
		UserInfo user = MyApp.getUSER();
		// Parameter order is the chosen phone, ID card number, user name, then a fixed string.
		executeRequest("User_011", new String[] { (String) request.getParameter("registerphone"), user.getIdcardNumber(), user.getUserName(),"3mZALhL/fA+w=" }, responseListener);
	}

	/**
	 * 提交数据
	 * @param request
	 * @param response
	 * @param callBack
	 */
	public void submitInformation(final Request request, final Response response, final ICallBack callBack) {
	ResponseListener responseListener = new ResponseListener(){

			@Override
			public void response(XmlParser xmlObj) throws Exception {
				if(xmlObj.getError().length()>0){
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}else{
					// Success carries no extra data; the callers only need the absence of an
					// error.
					callBack.callBack(request, response);
				}				
			}			
		};
		UserInfo user = MyApp.getUSER();
		// Both submissions use the same service with seven fields. The phone path sends phone,
		// code, key and marker "1". The password path leaves phone and key empty, sends the
		// password's MD5 hash in the code slot, and uses marker "3".
		if(request.getCommand().equals("submitphone")){
			executeRequest("user_025", new String[] { user.getIdcardNumber() , user.getUserName(),(String)request.getParameter("registerphone"),(String)request.getParameter("message"),(String)request.getParameter("cellphoneKey"),"1",user.getUserId()}, responseListener );
		}else{
			Md5 md5 = new Md5();
			String sicardPassword = md5.getMD5ofStr((String)request.getParameter("sicardPassword"));
			executeRequest("user_025", new String[] { user.getIdcardNumber() , user.getUserName(),"",sicardPassword,"","3",user.getUserId()}, responseListener );
		}
	}	
}
