/*
 * Routes commands from HR004Activity to HR004Fun. The constructor gives the activity to a new
 * HR004Fun, and dispatch forwards only the command "query" to doQuery, doing nothing for any other
 * command.
 */
package com.gd.app.hr004;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;

/**
 * 功能：业务应用控制器
 */
public class HR004Ctrl implements IController {
    private HR004Fun hr004Fun = new HR004Fun();


    public HR004Ctrl(HR004Activity hr004Activity) {
        hr004Fun.setActivity(hr004Activity);
    }

    @Override
    public void dispatch(Request _request, Response _response,
                         ICallBack _callBack) {


        if (_request.getCommand().equals("query")) {
            hr004Fun.doQuery(_request, _response, _callBack);
        }
    }

}
