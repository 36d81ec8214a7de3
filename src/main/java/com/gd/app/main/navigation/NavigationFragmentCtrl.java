/*
 * Routes a request to one of four NavigationFragmentFun queries by its command string: two
 * location list loads and two condition searches. The fragment given to the constructor is handed
 * to that helper. A command matching none of the four makes no call, so the caller's callback
 * never fires for it.
 */
package com.gd.app.main.navigation;

import com.gd.android.Activity.AbstractFragment;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class NavigationFragmentCtrl implements IController {
	private NavigationFragmentFun navigationFragmentFun = new NavigationFragmentFun();

	public NavigationFragmentCtrl(AbstractFragment fragment) {
		this.navigationFragmentFun.setFragment(fragment);
	}

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		String flag = request.getCommand();
		// A null command throws here, since equals is called on it.
		if (flag.equals("receivelist01")) {
			navigationFragmentFun.doQuery11(request, response, callBack);
		} else if (flag.equals("receivelist02")) {
			navigationFragmentFun.doQuery12(request, response, callBack);
		} else if (flag.equals("conditionquery03")) {// 条件查询
			navigationFragmentFun.conQuery13(request, response, callBack);
		} else if (flag.equals("conditionquery04")) {// 条件查询
			navigationFragmentFun.conQuery14(request, response, callBack);
		}
	}
}
