/*
 * Turns the server's reply to an SMS code request into a short toast; the Fragment overload
 * forwards to the Context one with the fragment's activity.
 */
package com.gd.common.util.net;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.gd.android.Dialog.DialogProvider;

/**
 * 短信验证码发送结果提示：服务器发出验证码后返回其密钥，密钥为空表示发送失败。
 */
public class MessageSender {

	public static void sendMessage(String cellphoneKey, Fragment fragment) {
		sendMessage(cellphoneKey, fragment.getActivity());
	}

	public static void sendMessage(String cellphoneKey, Context context) {
		// Null and an empty key both count as failure; any other key, even whitespace, counts as
		// sent.
		if (cellphoneKey == null || cellphoneKey.length() == 0) {
			DialogProvider.showToastShort(context, "验证码发送失败，请重新获取！");
		} else {
			DialogProvider.showToastShort(context, "验证码已发送，请注意查收短信！");
		}
	}
}
