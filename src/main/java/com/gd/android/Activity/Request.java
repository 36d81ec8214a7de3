/*
 * Holds a command string and a map of named parameter values. It is Serializable, so parameter
 * values must be serializable too.
 */
package com.gd.android.Activity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 请求：命令及命名参数。窗口之间传递其深拷贝，所以参数值须可序列化。
 */
public class Request implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 请求方式，与Volley的Request.Method取值相同
	 */
	public interface Method {
		int GET = 0;
		int POST = 1;
	}

	/**
	 * Starts as "" rather than null, so getCommand returns null only after setCommand(null).
	 */
	private String command = "";
	private HashMap<String, Object> parameters = new HashMap<String, Object>();

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * A repeated name replaces the earlier value. getParameter returns null for a name never
	 * added.
	 */
	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}
}
