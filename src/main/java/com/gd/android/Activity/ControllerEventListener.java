/*
 * Forwards an event to the IController in its first parameter, with the next three as request,
 * response and callback. A null controller does nothing.
 */
package com.gd.android.Activity;

import net.duohuo.dhroid.eventbus.EventListener;

/**
 * 窗口Controller事件监听：事件参数为(controller, request, response, callBack)
 */
public class ControllerEventListener extends EventListener {

	@Override
	public void onEvent(Object... params) {
		IController controller = (IController) params[0];
		if (controller != null) {
			controller.dispatch((Request) params[1], (Response) params[2], (ICallBack) params[3]);
		}
	}
}
