/*
 * Static helpers that read the current user from MyApp.getUSER() to decide login state, user
 * category and certification, plus a digit check and a click throttle. A user counts as logged in
 * only when the stored password is non-empty. isFastDoubleClick keeps one static timestamp that
 * every caller shares.
 */
package com.gd.app.pub;

import android.app.Activity;
import android.content.Intent;

import com.gd.app.login.LoginActivity;
import com.gd.app.main.MyApp;

import java.util.List;

/**
 * 公共函数
 * 
 * 
 */
public class PubFun {
	
	/**
	 * 登录状态检测
	 * 
	 * @param context
	 *            调用者，用于启动登录界面
	 * @param c
	 *            class.class类型
	 * @return boolean 前一个Activity状态不对时返回false,正常返回true
	 */
	public static boolean checkLoginStatus(Activity context, Class<?> c) {
		// 例：进入“我的”界面，前一个界面：登录界面LoginActivity，检测登录状态
		if (c.getName().indexOf("com.gd.app.register") > -1 ) {
			// Any class in the register package passes without a check, so registration can run
			// while logged out.
			return true;
		}
		// Screens outside this list need a login; a null or empty password sends the user to
		// LoginActivity and returns false.
		if (!c.getName()
				.matches(
						"com.gd.app.main.menu.MenuFragment|com.gd.app.login.LoginActivity"
								+ "|com.gd.app.main.WelcomeActivity|com.gd.app.main.GuideActivity"

								+ "|com.gd.app.main.navigation.NavigationFragment"
								+ "|com.gd.app.main.navigation.NavigationMapFragment"
								+ "|com.gd.app.main.navigation.NavigationListFragment"
								+ "|com.gd.app.main.WebViewActivity|com.gd.app.main.MainActivity"
								+ "|com.gd.app.announcement.AnnouncementActivity"
								+ "|com.gd.app.announcement.ShowContentActivity")) {
			// 如果是记住用户名来登录，是password是null
			UserInfo u = MyApp.getUSER();
			if (u.getPassword() == null || u.getPassword().length() == 0) {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断是否登录
	 * 
	 * @return 0:未登录 1：已经登录且为公务员 2：已经登录但是不是公务员 3:已经登录但是未登录保险类型
	 */
	public static String checkUser() {
		// Example: password "" gives "0"; a non-empty list with no matching entry gives "2"; a
		// null or empty list gives "3".
		UserInfo u = MyApp.getUSER();
		if (u.getPassword() == null || u.getPassword().length() == 0) {
			return "0";
		} else {
			// 取出当前用户的保险名单 进行判断
			List<String[]> list = u.getInsurancelist();

			if (list != null && list.size() > 0) {
				for (int i = 0, len = list.size(); i < len; i++) {
					String[] insinfo = list.get(i);
					// Each entry needs at least 12 elements, and element 11 needs at least 4
					// characters; the first entry that matches returns "1".
					if (insinfo[11].substring(0, 4).equals("2305")) {// 判断是否是公务员
						return "1";

					}
				}
				return "2";
			} else {// 登录但保险名单空
				return "3";
			}
		}
	}

	/**
	 * 判断是否是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		if (str == null || "".equals(str))
			return false;
		// Each dot-separated piece must be all digits, so "12.5" passes while "1a" or "-3" fail.
		String[] temp = str.split("\\.");

		for (int i = 0; i < temp.length; i++) {
			for (int j = 0; j < temp[i].length(); j++) {
				if (!Character.isDigit(temp[i].charAt(j)))
					return false;
			}
		}
		return true;
	}

	/** 非成员变量--记录最后点击时间 */
	private static long lastClickTime;

	/** 多次连续快速点击 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: a click accepted at 5000 ms and the next at 5400 gives 400, which is rejected
		// without moving the timestamp; a click at 6100 gives 1100, passes and becomes the new
		// reference. The timestamp starts at 0, so the first call passes.
		if (0 < timeD && timeD < 1000) // 如果两次按键时间间隔大于0且小于1000则不生效
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}
	/**
	 * 是否是集团用户，认证过的用户
	 * @return
	 */
	public static boolean isCertificate(){
		UserInfo u = MyApp.getUSER();
		String userkind = u.getUserKind();
		// "2" is the user kind treated as certified; registration submits "3".
		return userkind!=null && userkind.equals("2");
	}

}
