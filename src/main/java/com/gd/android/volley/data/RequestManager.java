/*
 * Holds one app-wide Volley request queue in a static field. init must run before addRequest,
 * because the queue is null until then.
 */
package com.gd.android.volley.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局Volley请求队列
 */
public class RequestManager {
	private static RequestQueue mRequestQueue;

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * 加入请求队列
	 * 
	 * @param request
	 * @param tag
	 *            请求的标记（发起请求的窗口）
	 */
	public static void addRequest(Request<?> request, Object tag) {
		// A null tag leaves the request's existing tag unchanged.
		if (tag != null) {
			request.setTag(tag);
		}
		mRequestQueue.add(request);
	}
}
