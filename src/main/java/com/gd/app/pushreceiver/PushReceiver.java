/*
 * Turns custom push messages into a "receive" request carrying the message's extra JSON string. It
 * fires that request, with an empty Response, on the shared event bus under the main activity's
 * class name plus "CallBack".
 */
package com.gd.app.pushreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.MainActivity;

import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.IocContainer;

/**
 * 接收推送的自定义消息，以“receive”命令交给主页面的CallBack，消息的JSON附加信息为参数extra。
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Push intents with any other action are ignored.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Request request = new Request();
			request.setCommand("receive");
			// The value is null when the intent has no extra.
			request.addParameter("extra", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			IocContainer.getShare().get(EventBus.class)
					.fireEvent(MainActivity.class.getName() + "CallBack", request, new Response());
		}
	}
}
