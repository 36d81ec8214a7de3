/*
 * Adapts an event-bus event into an ICallBack call by casting the first two event parameters to
 * Request and Response and passing them on.
 */
package com.gd.android.Activity;

import net.duohuo.dhroid.eventbus.EventListener;

/**
 * 窗口CallBack事件监听：事件参数为(request, response)
 */
public class CallBackEventListener extends EventListener {
	private final ICallBack callBack;

	public CallBackEventListener(ICallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onEvent(Object... params) {
		callBack.callBack((Request) params[0], (Response) params[1]);
	}
}
