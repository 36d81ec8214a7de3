/*
 * Base activity that keeps a serializable request/response pair and routes work to a controller
 * and a callback through an event bus keyed by its class name. On create it joins the shared
 * activity stack, binds event injection and takes any pair passed in the launching intent.
 * Finishing, or destruction by the system, undoes these steps and unregisters its listeners.
 * Opening an activity, swapping a fragment, submitting and remote callbacks all send copies made
 * by serialization, so the receiver never shares this activity's objects. It also reports resume
 * and pause to the push and statistics services and tracks one progress dialog at a time.
 */
package com.gd.android.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.gd.android.Dialog.DialogProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.activity.ActivityTack;
import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.eventbus.EventInjectUtil;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.Inject;

@SuppressWarnings("rawtypes")
public abstract class AbstractActivity extends FragmentActivity implements
		IConstants {

	/**
	 * Replaced in receiveData when the launching intent carries a request; every method that hands
	 * it on sends a copy instead.
	 */
	protected Request request = new Request();

	protected Response response = new Response();

	/**
	 * Shared stack: this activity is added in onCreate and removed in finish or onDestroy.
	 */
	private ActivityTack tack = ActivityTack.getInstanse();

	/**
	 * Not assigned in this class; it must be set by injection before setController, setCallBack,
	 * submit or remoteCallBack use it.
	 */
	@Inject
	EventBus bus;

	/**
	 * Null until setController; submit still sends this value as an event argument even when it is
	 * null.
	 */
	protected IController controller;

	protected ICallBack callBack;

	/**
	 * The only dialog these methods track; a show method replaces it only when none is showing,
	 * and hideProcessDialog clears it.
	 */
	private Dialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tack.addActivity(this);
		EventInjectUtil.inject(this);
		// Runs inside onCreate, so a subclass sees the passed-in pair as soon as its call to
		// super.onCreate returns.
		receiveData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Push and statistics sessions opened here are closed by the matching calls in onPause.
		JPushInterface.onResume(this);
		StatService.onResume(this);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		StatService.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An activity the system destroys without finish, e.g. on rotation, is cleaned up here.
		if (!isFinishing()) {
			tack.removeActivity(this);
			EventInjectUtil.unInject(this);
			// Unregisters only what was registered; each unSet method also nulls its field, so the
			// cleanup in finish and in onDestroy cannot both run it.
			if (controller != null) {
				unSetController();
			}
			if (callBack != null) {
				unSetCallBack();
			}
		}
	}

	@Override
	public void finish() {
		// Listener cleanup runs here when the activity is closed through this method, and in
		// onDestroy when the system destroys it.
		super.finish();
		tack.removeActivity(this);
		EventInjectUtil.unInject(this);
		if (controller != null) {
			unSetController();
		}
		if (callBack != null) {
			unSetCallBack();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#setContentView(int)
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after super.setContentView, so the new layout's views already exist when
		// InjectUtil.inject runs.
		if (Const.auto_inject) {
			InjectUtil.inject(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#setContentView(android.view.View,
	 * android.view.ViewGroup.LayoutParams)
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		if (Const.auto_inject) {
			InjectUtil.inject(this);
		}
	}

	/**
	 * Fragment 切换
	 * 
	 * @param containerViewId
	 * @param fragment
	 */
	@SuppressLint("NewApi")
	public void setFragmentLayout(int containerViewId, Fragment fragment) {
		// Copies go under the keys "request" and "response", the same keys
		// AbstractFragment.receiveData reads from its arguments.
		Request req = (Request) cloneObject(request);
		Response res = (Response) cloneObject(response);

		Bundle bundle = new Bundle();
		bundle.putSerializable("request", req);
		bundle.putSerializable("response", res);
		fragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(containerViewId, fragment);
		// commitAllowingStateLoss does not throw when the activity state has already been saved,
		// but then the swap can be lost if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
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

	/**
	 * Controller******************************************************************
	 * ********************************
	 */
	public IController getController() {
		return controller;
	}

	@SuppressWarnings("unchecked")
	public void setController(IController controller) {

		this.controller = controller;
		// Clears what the bus holds under this controller event name before the new listener is
		// registered, so the name starts fresh for the new controller.
		bus.clearEvents(getControllerEventName());
		// Names come from the class name: for com.x.MainActivity the event is
		// "com.x.MainActivityController" and the listener is "com.x.MainActivityListener".
		bus.registerListener(getControllerEventName(), getListenerName(),
				new ControllerEventListener());
	}

	public void unSetController() {
		this.controller = null;
		bus.unregisterListener(getControllerEventName(), getListenerName());
	}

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
		// Registered as class name plus "CallBack", the event name that remoteCallBack in another
		// screen targets.
		bus.registerListener(getCallBackEventName(), getListenerName(),
				new CallBackEventListener(callBack));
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
		// Sends copies, so a change to request after submit does not reach the event; the callBack
		// argument is sent, not the callBack field.
		bus.fireEvent(getControllerEventName(), controller, req, res, callBack);
	}

	/**
	 * 向其他Activity的CallBack发送数据副本
	 * 
	 * @param claz
	 */
	@SuppressWarnings("unchecked")
	public void remoteCallBack(Class<?> claz, Request req2, Response res2) {
		// Does nothing when the target is this activity's own class.
		if (claz != this.getClass()) {

			Request req = (Request) cloneObject(req2);
			Response res = (Response) cloneObject(res2);
			// The event name matches the one setCallBack registers in an instance of claz; only
			// the two copies are sent.
			bus.fireEvent(getRemoteCallBackEventName(claz), req, res);
		}
	}

	/**
	 * 打开Activity
	 * 
	 * @param toActivity
	 *            需要打开的Acvitity 由Class指定
	 */
	public void openActivity(Class<?> toActivity) {
		// The opened activity gets copies under the same keys that its receiveData reads.
		Request req = (Request) cloneObject(request);
		Response res = (Response) cloneObject(response);
		Intent intent = new Intent(this, toActivity);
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
		Intent intent = getIntent();
		// A missing extra leaves the field as it was; an extra of another type under these keys
		// makes the cast throw ClassCastException.
		Request req = (Request) intent.getSerializableExtra("request");
		Response res = (Response) intent.getSerializableExtra("response");
		if (req != null) {
			this.request = req;
		}
		if (res != null) {
			this.response = res;
		}
	}

	/**
	 * 获得本窗口IController接口 注册名
	 * 
	 * @return
	 */
	protected String getControllerEventName() {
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
	 * 获得指定窗口ICallBack接口 注册名
	 * 
	 * @return
	 */
	protected String getRemoteCallBackEventName(Class<?> claz) {
		return claz.getName() + "CallBack";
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
	 * Empty default for subclasses to override.
	 */
	public void onClick(View v) {
	};

	/**
	 * 公用方法
	 */

	/**
	 * 提示窗口
	 * 
	 * @param message
	 */
	protected void alert(String message) {
		DialogProvider.showToastShort(this, message);
	}

	/**
	 * 显示提示框
	 */
	protected void showProcessDialog() {
		// While a dialog is showing, repeated calls keep that dialog and ignore the new message.
		if (processDialog == null || !processDialog.isShowing())
			processDialog = DialogProvider.showProgressDialog(this, "正在查询");
	}

	/**
	 * 显示提示框
	 */
	protected void showProcessDialog(String message) {
		if (processDialog == null || !processDialog.isShowing())
			processDialog = DialogProvider.showProgressDialog(this, message);
	}

	/**
	 * 显示提示框(不同的弹框风格)
	 */
	protected void showNewProcessDialog() {
		if (processDialog == null || !processDialog.isShowing())
			processDialog = DialogProvider.showNewProgressDialog(this, "正在查询");
	}

	/**
	 * 显示提示框(不同的弹框风格)
	 */
	protected void showNewProcessDialog(String message) {
		if (processDialog == null || !processDialog.isShowing())
			processDialog = DialogProvider.showNewProgressDialog(this, message);
	}

	/**
	 * 隐藏提示框
	 */
	public void hideProcessDialog() {
		// Does nothing when no dialog is tracked; after dismissing, the field is cleared so the
		// next show call creates a new dialog.
		if (processDialog != null) {
			processDialog.dismiss();
			processDialog = null;
		}
	}

	/**
	 * 深克隆.
	 * 
	 * @param obj
	 *            被克隆的对象
	 * @return 深克隆的对象
	 */
	protected Object cloneObject(Object obj) {
		// Deep copy by Java serialization: writes obj into a byte array, then reads a new object
		// graph back from those bytes. Each object reached must be Serializable. A null obj yields
		// null.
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
			// Any write or read failure, such as NotSerializableException, returns null, which
			// callers then cast and send on as the copy.
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		} finally {
			// Closing byte-array streams frees no outside resource; an exception here is only
			// printed and does not change the returned copy.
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

}
