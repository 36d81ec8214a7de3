/*
 * Routes commands from HR005Activity to HR005Fun. The constructor gives the activity to a new
 * HR005Fun, and dispatch forwards only the command "query" to doQuery, doing nothing for any other
 * command.
 */
package com.gd.app.hr005;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 功能：业务应用控制器
 */
public class HR005Ctrl implements IController {
    private HR005Fun hr005Fun = new HR005Fun();


    public HR005Ctrl(HR005Activity hr005Activity) {
        hr005Fun.setActivity(hr005Activity);
    }

    @Override
    public void dispatch(Request _request, Response _response,
                         ICallBack _callBack) {


        if (_request.getCommand().equals("query")) {
            hr005Fun.doQuery(_request, _response, _callBack);
        }
    }

}
