/*
 * Sets up the libraries at process start: network properties, the Baidu map SDK, the dhroid IoC
 * container with its database version, scanned package and a singleton dialog binding, the Volley
 * request manager, and JPush in debug mode. It also holds static references to the application,
 * the current user and the shared data. getUSER and getSharedData return whatever was last stored,
 * which is null until the matching getNew method has run.
 */
package com.gd.app.main;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.gd.android.volley.data.RequestManager;
import com.gd.app.pub.SharedData;
import com.gd.app.pub.UserInfo;
import com.gd.common.util.net.NetUtil;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.dialog.DialogImpl;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.Instance;
import net.duohuo.dhroid.ioc.IocContainer;

public class MyApp extends Application {
	private static UserInfo USER;
	private static SharedData SHAREDDATA;

	private static final String[] PACKAGES = {"com.gd.app"};

	public static UserInfo getUSER() {
		return USER;
	}
	
	public static SharedData getSharedData(){
		return SHAREDDATA;
	}

	/**
	 * Builds and loads a fresh object and replaces the static reference, so earlier holders keep
	 * the old instance.
	 */
	public static UserInfo getNewUser() {
		UserInfo user = new UserInfo();
		user.load();
		USER = user;
		return user;
	}
	
	public static SharedData getNewSharedData(){
		SharedData data = new SharedData();
		data.load();
		SHAREDDATA = data;
		return data;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		NetUtil.getPropertys();
		SDKInitializer.initialize(this);
		Const.DATABASE_VERSION = 20;
		application = this;
		Const.ioc_instal_pkg = PACKAGES;
		IocContainer.getShare().initApplication(this);
		IocContainer.getShare().bind(DialogImpl.class).to(IDialog.class)
				.scope(Instance.InstanceScope.SCOPE_SINGLETON);
		RequestManager.init(this);
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);
	}

	public static Application getApplication() {
		return application;
	}
	
	private static Application application;
}
