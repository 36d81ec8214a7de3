/*
 * Routes requests by their command string to the matching AnnouncementFun query: "querytitle" goes
 * to QueryTitle and "querycontent" goes to QueryContent. Any other command is dropped here, so no
 * callback follows. The activity passed to the constructor is given to the single AnnouncementFun
 * instance.
 */
package com.gd.app.announcement;

import com.gd.android.Activity.AbstractActivity;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class AnnouncementCtrl implements IController {
	private AnnouncementFun announcementFun = new AnnouncementFun();
	public AnnouncementCtrl(AbstractActivity activity){
		announcementFun.setActivity(activity);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		String cmd = request.getCommand();
		if (cmd.equals("querytitle"))
			announcementFun.QueryTitle(request, response, callBack);
		else if (cmd.equals("querycontent"))
			announcementFun.QueryContent(request, response, callBack);
	}

}
