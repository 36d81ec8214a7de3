/*
 * Volley error callback bound to either a fragment or an activity. On error it hides that owner's
 * progress dialog and shows a short toast with the error's localized message. It then passes the
 * error message to response, which does nothing unless a subclass overrides it.
 */
package com.gd.common.util.net;

import android.support.v4.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gd.android.Activity.AbstractActivity;
import com.gd.android.Activity.AbstractFragment;
import com.gd.android.Dialog.DialogProvider;

import java.io.Serializable;

public abstract class ErrorListener implements Response.ErrorListener, Serializable {

	private static final long serialVersionUID = 1L;
	private AbstractFragment fragment;
	private AbstractActivity activity;

	public ErrorListener(AbstractFragment fragment) {
		this.fragment = fragment;
	}

	public ErrorListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment != null) {
			fragment.hideProcessDialog();
		}
		if (activity != null) {
			activity.hideProcessDialog();
		}
        FragmentActivity context = activity;
		// With the fragment constructor the toast uses the fragment's host activity, which is null
		// while the fragment is detached.
		if (activity == null) {
			context = fragment.getActivity();
		}
        // 以Toast提示网络错误
		DialogProvider.showToastShort(context, "网络连接失败，请检查您的网络是否正常["
						+ error.getLocalizedMessage() + "]。");
		response(error.getMessage());
	}

	public void response(String error) {

	}
}
