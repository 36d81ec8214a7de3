/*
 * Holds picture info in memory and saves it as one Gson JSON string under "shareddata" in a
 * private preference file named after the runtime class. load merges the stored values into this
 * instance and commit writes the whole object. clear only empties memory, so a later load brings
 * back what was last committed.
 */
package com.gd.app.pub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.gd.app.main.MyApp;
import com.google.gson.Gson;

import java.util.List;

import net.duohuo.dhroid.util.BeanUtil;

/**
 * 用于共享数据，临时存放的数据,提供全局静态对象，同时提供对 SharedPreferences 的提交及读取
 * 注意：如果调用clear()最好commit一下，防止还有没有commit的数据
 * 
 */
public class SharedData {

	private List<String[]> picsinfo;

	public List<String[]> getPicsinfo() {
		return picsinfo;
	}

	public void setPicsinfo(List<String[]> picsinfo) {
		this.picsinfo = picsinfo;
	}

	/**
	 * 加载
	 */
	@SuppressLint("WorldReadableFiles")
	public void load() {
		Context ct =  MyApp.getApplication().getApplicationContext();
		SharedPreferences shared = ct.getSharedPreferences(
				this.getClass().getName(), Context.MODE_PRIVATE);
		String infos = shared.getString("shareddata", "");
		// 从json读取全局对象信息
		Gson gs = new Gson();
		// When nothing is stored, parsing yields no object and the current fields stay as they
		// are.
		SharedData tmp = gs.fromJson(infos, this.getClass());
		// 拷贝所有值到主对象，不改变主对象的指向
		if (tmp != null) {
			BeanUtil.copyBeanWithOutNull(tmp, this);
		}
	}

	/**
	 * 数据提交
	 */
	@SuppressLint("WorldReadableFiles")
	public void commit() {
		// 通过Gson 将对象转为json存储
		Context ct =  MyApp.getApplication().getApplicationContext();
		SharedPreferences shared = ct.getSharedPreferences( this.getClass()
				.getName(), Context.MODE_PRIVATE);
		Gson gs = new Gson();
		String infos = gs.toJson(this); // 将bean对象转换成String类型的json格式字符串
		shared.edit().putString("shareddata", infos).commit();
	}

	/**
	 * 清空数据（只是清空了，可以通过load函数重新加载)
	 */
	public void clear() {
		picsinfo=null;
	}

}
