/*
 * Base fragment that follows the activity base: it keeps a serializable request/response pair,
 * sends work to a controller and callbacks over an event bus keyed by its class name, and passes
 * copies to any activity it opens. It adopts the pair from its arguments once the host activity is
 * created, the place where AbstractActivity.setFragmentLayout puts copies. When auto injection is
 * on, that same step binds injection and event injection. onDetach undoes event injection and
 * removes any controller and callback listeners. One progress dialog is tracked at a time.
 */
package com.gd.android.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gd.android.Dialog.DialogProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.eventbus.EventInjectUtil;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;

@SuppressWarnings("rawtypes")
@SuppressLint("NewApi")
public abstract class AbstractFragment extends Fragment implements
		IConstants {

	/**
	 * Replaced from the fragment arguments in receiveData when a request is present there.
	 */
	protected Request request = new Request();
	
	protected Response response = new Response();

	/**
	 * Injected in onActivityCreated only when Const.auto_inject is true; the bus methods below
	 * depend on it.
	 */
	@Inject
	EventBus bus;

	protected IController controller;
	protected ICallBack callBack;
	/**
	 * The single tracked dialog; set by the show methods and cleared by hideProcessDialog.
	 */
	private Dialog processDialog;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With auto injection off, neither injection runs here, yet receiveData still adopts the
		// arguments.
		if (Const.auto_inject) {
			InjectUtil.inject(this);
			EventInjectUtil.inject(this);
		}
		receiveData();
	}

	/**
	 * 提示窗口
	 * 
	 * @param message
	 */
	protected void alert(String message) {
		// The host activity supplies the context, so the fragment must be attached.
		DialogProvider.showToastShort(this.getActivity(), message);
	}

	/**
	 * 显示提示框
	 */
	protected void showProcessDialog() {
		// Creates a dialog only when none is showing; repeated calls keep the visible one and
		// ignore the new text.
		if (processDialog == null || !processDialog.isShowing()) {
			processDialog = DialogProvider.showProgressDialog(this.getActivity(), "正在查询");
			processDialog.show();
		}
	}

	/**
	 * 显示提示框
	 */
	protected void showProcessDialog(String message) {
		if (processDialog == null || !processDialog.isShowing()) {
			processDialog = DialogProvider.showProgressDialog(this.getActivity(), message);
			processDialog.show();
		}
	}

	/**
	 * 显示提示框(不同的弹框风格)
	 */
	protected void showNewProcessDialog() {
		if (processDialog == null || !processDialog.isShowing()) {
			processDialog = DialogProvider.showNewProgressDialog(this.getActivity(), "正在查询");
			processDialog.show();
		}
	}

	/**
	 * 显示提示框(不同的弹框风格)
	 */
	protected void showNewProcessDialog(String message) {
		if (processDialog == null || !processDialog.isShowing()) {
			processDialog = DialogProvider.showNewProgressDialog(this.getActivity(), message);
			processDialog.show();
		}
	}

	/**
	 * 隐藏提示框
	 */
	public void hideProcessDialog() {
		// Does nothing when no dialog is tracked; the field is cleared so the next show call
		// creates a new one.
		if (processDialog != null) {
			processDialog.dismiss();
			processDialog = null;
		}
	}

	/**
	 * 打开Activity
	 * 
	 * @param toActivity
	 *            需要打开的Acvitity 由Class指定
	 */
	public void openActivity(Class<?> toActivity) {
		// The new activity reads these copies in AbstractActivity.receiveData under the same keys.
		Request req = (Request) cloneObject(request);
		Response res = (Response) cloneObject(response);
		Intent intent = new Intent(this.getActivity(), toActivity);
		Bundle bundle = new Bundle();
		bundle.putSerializable("request", req);
		bundle.putSerializable("response", res);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 转换接收的数据
	 */
	protected void receiveData() {
		Bundle bundle = getArguments();
		// Without arguments, or without a given key, the field keeps its default, e.g. a fragment
		// added without setFragmentLayout.
		if(bundle != null){
			if (getArguments().containsKey("request"))
				this.request = (Request) getArguments().get("request");
			if (getArguments().containsKey("response"))
				this.response = (Response) getArguments().get("response");
		}
		
	}

	/**
	 * Controller******************************************************************
	 * ********************************
	 */

	@SuppressWarnings("unchecked")
	public void setController(IController controller) {
		// Unlike the activity version, no clearEvents call comes before registration.
		this.controller = controller;
		bus.registerListener(getControllerEventName(), getListenerName(),
				new ControllerEventListener());
	}

	/**
	 * 将请求的副本提交给本窗口的Controller
	 * 
	 * @param callBack
	 */
	@SuppressWarnings({ "unchecked" })
	public void submit(ICallBack callBack) {
		Request req = (Request) cloneObject(request);
		Response res = (Response) cloneObject(response);
		// Copies are sent, so later edits to request do not reach the controller; the callBack
		// argument is sent, not the field.
		bus.fireEvent(getControllerEventName(), controller, req, res, callBack);
	}

	/**
	 * 向其他窗口的CallBack发送数据副本
	 * 
	 * @param claz
	 */
	@SuppressWarnings("unchecked")
	public void remoteCallBack(Class<?> claz, Request req2, Response res2) {
		// Does nothing when the target is this fragment's own class.
		if (claz != this.getClass()) {

			Request req = (Request) cloneObject(req2);
			Response res = (Response) cloneObject(res2);
			// The same name the target's setCallBack registers, class name plus "CallBack".
			bus.fireEvent(claz.getName() + "CallBack", req, res);
		}
	}

	/**
	 * 注销当前窗口Controller接口
	 */
	public void unSetController() {
		this.controller = null;
		bus.unregisterListener(getControllerEventName(), getListenerName());
	}

	/**
	 * 注销当前窗口CallBack接口
	 */
	public void unSetCallBack() {
		this.callBack = null;
		bus.unregisterListener(getCallBackEventName(), getListenerName());
	}

	/**
	 * CallBack***************************************************************
	 * *****************************************
	 */
	@SuppressWarnings("unchecked")
	public void setCallBack(ICallBack callBack) {
		this.callBack = callBack;
		bus.registerListener(getCallBackEventName(), getListenerName(),
				new CallBackEventListener(callBack));
	}

	/**
	 * 获得本窗口IController接口 注册名
	 * 
	 * @return
	 */
	protected String getControllerEventName() {
		// Class name plus a suffix, so an activity and a fragment of different classes never share
		// an event name.
		return this.getClass().getName() + "Controller";
	}

	/**
	 * 获得本窗口ICallBack接口 注册名
	 * 
	 * @return
	 */
	protected String getCallBackEventName() {
		return this.getClass().getName() + "CallBack";
	}

	/**
	 * 获得监听器
	 * 
	 * @return
	 */
	protected String getListenerName() {
		return this.getClass().getName() + "Listener";
	}

	/**
	 * 深克隆.
	 * 
	 * @param obj
	 *            被克隆的对象
	 * @return 深克隆的对象
	 */
	protected Object cloneObject(Object obj) {
		// Deep copy by serializing obj to bytes and reading it back; every object reached must be
		// Serializable, and a null obj comes back as null.
		ByteArrayOutputStream bo = null;
		ObjectOutputStream oo = null;
		ByteArrayInputStream bi = null;
		ObjectInputStream oi = null;
		try {
			// 写入字节流
			bo = new ByteArrayOutputStream();
			oo = new ObjectOutputStream(bo);
			oo.writeObject(obj);

			// 分配内存，写入原始类型和对象
			bi = new ByteArrayInputStream(bo.toByteArray());
			oi = new ObjectInputStream(bi);

			// 返回生成的新对象
			return oi.readObject();
		} catch (IOException e) {
			// Any serialization failure returns null, which callers cast and pass on as the copy.
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		} finally {
			// Closing byte-array streams frees no outside resource; failures are only printed.
			try {
				if (oo != null) {
					oo.close();
				}
				if (bo != null) {
					bo.close();
				}
				if (bi != null) {
					bi.close();
				}
				if (oi != null) {
					oi.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Empty default for subclasses to override.
	 */
	public void onClick(View v) {

	}

	@Override
	public void onDetach() {
		// Injection and listeners are dropped on detach; after re-attaching, setController and
		// setCallBack must be called again.
		super.onDetach();
		EventInjectUtil.unInject(this);
		if (controller != null) {
			unSetController();
		}
		if (callBack != null) {
			unSetCallBack();
		}
	}

	public Request getRequest() {
		return request;
	}

	public void setRequest(Request request) {
		this.request = request;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public IController getController() {
		return controller;
	}

}
