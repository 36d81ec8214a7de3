/*
 * Routes a request to MainFun by its command: getpicture fetches one picture, getpictures fetches
 * a list of at most five.
 */
package com.gd.app.main.mainfun;

import com.gd.android.Activity.AbstractActivity;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 
 * @describe 控制器
 *
 */
public class MainCtrl implements IController {
	private MainFun mainfun;
	
	public MainCtrl(AbstractActivity activity){
		mainfun = new MainFun();
		mainfun.setActivity(activity);
	}
	
	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		String cmd = request.getCommand();
		// Any other command is dropped without calling back, so the caller gets no reply.
		if(cmd.equals("getpicture")){
			mainfun.GetPicture(request, response, callBack);
		}else if(cmd.equals("getpictures")){
			mainfun.GetPictures(request, response, callBack);
		}
	}

}
