/*
 * Sends the remote query for HR004Activity and turns its reply into rows that the activity can
 * show. doQuery registers a listener and sends request "WeChat_009" with the user's id card number
 * and user name. The listener either copies the returned page into nine-column String arrays
 * stored under "list", or copies the error text into the response. In both cases it then passes
 * the request and the response to the callback.
 */
package com.gd.app.hr004;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;

/**
 * 业务应用功能
 */
public class HR004Fun extends AbstractFun {
    /**
     * Read once when this object is created, so a later change of user is not seen by queries made
     * from this instance.
     */
    private UserInfo user = MyApp.getUSER();
    /**
     * 执行查询操作
     *
     * @param request  Request
     * @param response Response
     * @param callBack ICallBack
     */
    public void doQuery(final Request request, final Response response,
                        final ICallBack callBack) {
        ResponseListener rl = new ResponseListener() {
            @Override
            public void response(XmlParser xmlObj) throws Exception {
                // An empty error string marks success. A page with zero rows gives an empty list,
                // which the activity shows as result_none.
                if (xmlObj.getError().length() <= 0) {
                    Page returnData = xmlObj.getPage();
                    ArrayList<String[]> list = new ArrayList<String[]>();
                    String[] row;
                    int count = returnData.getRowCount();
                    for (int c = 0; c < count; c++) {
                        // Columns 0 to 8 are copied in order; for example, a page with 3 rows
                        // gives a list of three arrays, each of length 9.
                        row = new String[]{
                                returnData.getValue(c,0),
                                returnData.getValue(c,1),
                                returnData.getValue(c,2),
                                returnData.getValue(c,3),
                                returnData.getValue(c,4),
                                returnData.getValue(c,5),
                                returnData.getValue(c,6),
                                returnData.getValue(c,7),
                                returnData.getValue(c,8)
                        };
                        list.add(row);
                    }
                    response.addParameter("list", list);
                    callBack.callBack(request, response);
                } else {
                    response.setError(xmlObj.getError());
                    callBack.callBack(request, response);
                }
            }
        };
        this.executeRequest("WeChat_009", new String[]{user.getIdcardNumber(), user.getUserName()}, rl);
    }


}
