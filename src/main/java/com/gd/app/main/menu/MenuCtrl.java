/*
 * Routes the menu fragment's requests to MenuFun. The constructor hands the fragment to MenuFun,
 * and dispatch forwards only the "checkUpdate" command; any other command is ignored.
 */
package com.gd.app.main.menu;

import com.gd.android.Activity.AbstractFragment;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

public class MenuCtrl implements IController {

    /**
     * Each controller owns one MenuFun, which keeps the fragment so it can reach the activity when
     * checking for updates.
     */
    private MenuFun menuFun = new MenuFun();
    
    public MenuCtrl(AbstractFragment fragment) {
        menuFun.setFragment(fragment);
    }
   
    
    @Override
    public void dispatch(Request request, Response response, ICallBack callBack) {
        if(request.getCommand().equals("checkUpdate")){
            menuFun.checkUpdate(request, response, callBack);
        }

    }
}
