/*
 * Fragment counterpart of AbstractActivityTemplate. openActivity checks the target class and
 * submit checks this fragment's class through PubFun.checkLoginStatus, using the host activity as
 * context, and each forwards only when the check passes.
 */
package com.gd.app.template;

import com.gd.android.Activity.AbstractFragment;
import com.gd.android.Activity.ICallBack;
import com.gd.app.pub.PubFun;

/**
 * 判断用户是否已登陆
 * 
 */
public abstract class AbstractFragmentTemplate extends AbstractFragment {
	@Override
	public void openActivity(Class<?> toActivity) {
		if (PubFun.checkLoginStatus(this.getActivity(), toActivity)) {
			super.openActivity(toActivity);
		}
	}

	/**
	 * 提交
	 * 
	 * @param callBack
	 */
	@Override
	public void submit(ICallBack callBack) {
		if (PubFun.checkLoginStatus(this.getActivity(), this.getClass())) {
			super.submit(callBack);
		}
	}
}
