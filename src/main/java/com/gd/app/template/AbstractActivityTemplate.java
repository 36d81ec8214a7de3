package com.gd.app.template;

import com.gd.android.Activity.AbstractActivity;
import com.gd.android.Activity.ICallBack;
import com.gd.app.pub.PubFun;

/**
 * 判断用户是否已登陆
 * 
 */
public abstract class AbstractActivityTemplate extends AbstractActivity {
	/**
	 * 提交
	 * 
	 * @param callBack
	 */
	@Override
	public void submit(ICallBack callBack) {
		// The check is made against this activity's own class; when it fails, nothing is submitted
		// and callBack is not reached from here.
		if (PubFun.checkLoginStatus(this, this.getClass())) {
			super.submit(callBack);
		}
	}

	/**
	 * 活动跳转
	 * 
	 * @param toActivity
	 *            目标Activity.class
	 */
	@Override
	public void openActivity(Class<?> toActivity) {
		// Here the target class is checked instead, so the gate depends on the screen being
		// opened.
		if (PubFun.checkLoginStatus(this, toActivity)) {
			super.openActivity(toActivity);
		}
	}
}
