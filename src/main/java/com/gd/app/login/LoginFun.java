/*
 * Logs in through two chained service calls that fill the shared MyApp user. The user is cleared,
 * then "User_001" is sent with the username and password hash. Its listener copies the account
 * fields and sends "SI9005"; the profile listener copies the card fields and the insurance table,
 * saves the user if remember was checked, and calls back. A service error is copied into the
 * response without a further call, and a failed request clears the user and sets a fixed message.
 */
package com.gd.app.login;

import com.gd.android.Activity.AbstractFun;
import com.gd.android.Activity.ICallBack;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MyApp;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.ErrorListener;
import com.gd.common.util.net.ResponseListener;
import com.gd.ruaner.common.webServiceClient.XmlParser;
import com.gd.ruaner.dao.Page;

import java.util.ArrayList;
import java.util.List;

public class LoginFun extends AbstractFun {

	public void doLogin(final Request request, final Response response,
			final ICallBack callBack) {
		ErrorListener errorListener = new ErrorListener(getActivity()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void response(String errorMessage) {
				// A failed request, the first or the profile one, leaves no logged-in user.
				MyApp.getUSER().clear();
				response.setError("登录失败，请检查您的网络！");
				callBack.callBack(request, response);
			}
		};

		// The cast unboxes the Boolean that getData stores under "ischecked".
		final boolean isChecked = (Boolean) request.getParameter("ischecked");
		// This is the same object that both listeners fill and that LoginActivity checks for a
		// user id.
		final UserInfo user = MyApp.getUSER();

		
		ResponseListener profileListener = new ResponseListener() {

			@Override
			public void response(XmlParser xmlObj)
					throws Exception {
				if(xmlObj.getError().length()>0){
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				}else{
					// The first page holds one row of card fields; column 7 is not read.
					Page[] page =   xmlObj.getPages();
					user.setPersonNumber(page[0].getValue(0, 0));//个人编号
					user.setSocialCardNumber(page[0].getValue(0, 1));
					//性别
					user.setSexual(page[0].getValue(0, 2));
					//国籍
					user.setNationality(page[0].getValue(0, 3));
					//指纹信息
					user.setFingerPrint(page[0].getValue(0, 4));
					//发卡状态
					user.setSendCardStatus(page[0].getValue(0, 5));
					//发卡时间
					user.setSendCardTime(page[0].getValue(0, 6));
					//卡状态标志
					user.setSocialCardStatus(page[0].getValue(0, 8));
					
					// The insurance table is optional: only a second page with at least one column
					// replaces the list, otherwise setInsurancelist is not called.
					if(page[1] != null && page[1].getColumnCount()>0){
						List<String[]> insuranceInfo = new ArrayList<String[]>();
						int count = page[1].getRowCount();
						int columnCount = page[1].getColumnCount();

						// Rows are copied cell by cell; for example, 3 rows of 5 columns give a
						// list of 3 arrays of length 5.
						for (int i = 0; i < count; i++) {
							String[] insuranceRow = new String[columnCount];
							for (int j = 0; j < columnCount; j++) {
								insuranceRow[j] = page[1].getValue(i, j);
							}
							insuranceInfo.add(insuranceRow);
						}
						user.setInsurancelist(insuranceInfo);
					}
					// Without the remember box the user is filled only in memory and not
					// committed.
					if (isChecked) {
						user.commit();
					}
					// The response error is still empty on this path, so the activity treats it as
					// success.
					callBack.callBack(request, response);
					
				}
			}
		};
	

		ResponseListener loginListener = new ResponseListener() {

			@Override
			public void response(
					XmlParser xmlObj)
					throws Exception {
				// A login error is reported at once and the profile request is never sent.
				if (xmlObj.getError().length() > 0) {
					response.setError(xmlObj.getError());
					callBack.callBack(request, response);
				} else {
					Page page = xmlObj.getPage();

					user.setUserId(page.getValue(0, 0));
					user.setUnitName(page.getValue(0, 1));
					user.setUserUnit(page.getValue(0, 2));
					user.setIdcardNumber(page.getValue(0, 3));
					user.setUserName(page.getValue(0, 4));
					user.setBirthday(page.getValue(0, 6));
					user.setTelephone(page.getValue(0, 7));
					user.setEmail(page.getValue(0, 8));
					user.setUserStatus(page.getValue(0, 9));
					// The stored password is the hash from the request; columns 5 and 10 are not
					// copied.
					user.setPassword((String)request.getParameter("password"));
					user.setQqNumber(page.getValue(0, 11));
					user.setWeixinNumber(page.getValue(0, 12));
					user.setIsShortMessageConfirm(page.getValue(0, 13));
					user.setIsOpenUp(page.getValue(0, 14));
					user.setDataFrom(page.getValue(0, 15));
					user.setUserKind(page.getValue(0, 16));

					// The ID card number (column 3) and the user name (column 4) go in the second
					// and third slots of the profile request; the other slots are fixed values.
					executeRequest("SI9005",
							new String[] { "", page.getValue(0, 3),
									page.getValue(0, 4), "", "", "11" },
							profileListener, errorListener);
				}
				
			}
		};
		// Clearing first means a user id left over from an earlier login cannot make the
		// activity's check pass after this attempt fails.
		user.clear();
		executeRequest("User_001",
				new String[] { (String) request.getParameter("username"),
						(String) request.getParameter("password") },
				loginListener, errorListener);
	}

}
