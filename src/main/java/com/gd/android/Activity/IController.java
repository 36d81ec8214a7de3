/*
 * Single-method interface that takes a request, a response to fill and a callback to report to.
 */
package com.gd.android.Activity;

/**
 * 控制器接口：按请求的命令分派业务处理，完成后调用callBack
 */
public interface IController {
	void dispatch(Request request, Response response, ICallBack callBack);
}
