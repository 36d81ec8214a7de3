/*
 * Single-method interface through which a controller hands a request and its result back.
 */
package com.gd.android.Activity;

/**
 * 回调接口：Controller处理完成后将请求和结果交回窗口
 */
public interface ICallBack {
	void callBack(Request request, Response response);
}
