/*
 * Routes a request to the matching CertificateFun call by command name. Commands handled only in
 * the UI, such as "close", "nextpage" or "showframe1", fall through with no call and no callback.
 */
package com.gd.app.certificate;

import com.gd.android.Activity.AbstractFragment;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 身份认证控制器
 */
public class CertificateCtrl implements IController{

	private CertificateFun certificateFun = new CertificateFun();
	
	
	/**
	 * The fragment is handed to CertificateFun so the requests it makes are tied to the fragment
	 * that asked.
	 */
	public CertificateCtrl(AbstractFragment fragment) {
		certificateFun.setFragment(fragment);
	}


	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		String command = request.getCommand();
		if(command.equals("certify")){
			certificateFun.certificate(request, response, callBack);
		}else if(command.equals("getmessage")){
			certificateFun.getMessage(request,response,callBack);
		}else if(command.equals("submitphone") || command.equals("submitpassword")){
			certificateFun.submitInformation(request,response,callBack);
		}
	}

}
