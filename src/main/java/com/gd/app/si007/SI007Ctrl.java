/*
 * Routes each request by its command string: query and query71 go to SI007Fun, query72 goes to the
 * shared SI002Fun and query73 goes to the shared SI003Fun. All three helpers are bound to the
 * activity passed to the constructor.
 */
package com.gd.app.si007;

import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.IController;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.si002.SI002Fun;
import com.gd.app.si003.SI003Fun;
import com.gd.app.template.AbstractActivityTemplate;

public class SI007Ctrl implements IController {
    private SI007Fun si007Fun;
    // The single-step total and pay queries are the same for every insurance.
    private SI002Fun totalPayFun = new SI002Fun();
    private SI003Fun payFun = new SI003Fun();

    /**
     * All three helpers receive the same activity here, before any dispatch can reach them.
     */
    public SI007Ctrl(AbstractActivityTemplate activity) {
    	si007Fun = new SI007Fun();
    	si007Fun.setActivity(activity);
    	totalPayFun.setActivity(activity);
    	payFun.setActivity(activity);
    }

	@Override
	public void dispatch(Request request, Response response, ICallBack callBack) {
		String cmd = request.getCommand(); // 从传过来的对象中把命令取出来		
        // The command must be non-null for equals to be called; a command that matches no branch
        // returns without calling callBack.
        if (cmd.equals("query")) {
        	si007Fun.doQuery(request, response, callBack);
        }else if (cmd.equals("query71")) {
        	si007Fun.doQuery71(request, response, callBack);
        }else if (cmd.equals("query72")) {
        	totalPayFun.doQuery(request, response, callBack);
        }else if (cmd.equals("query73")) {
        	payFun.doQuery(request, response, callBack);
        }
	}
}
