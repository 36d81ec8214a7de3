/*
 * Holds named result values and an error string. Both start empty, and the object is Serializable.
 */
package com.gd.android.Activity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 结果：命名参数及错误信息，没有错误时错误信息为""。
 */
public class Response implements Serializable {
	private static final long serialVersionUID = 1L;

	private String error = "";
	private HashMap<String, Object> parameters = new HashMap<String, Object>();

	public String getError() {
		return error;
	}

	public void setError(String error) {
		// Null is stored as "", so getError never returns null and "no error" has a single form.
		this.error = error == null ? "" : error;
	}

	/**
	 * A repeated name replaces the earlier value.
	 */
	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}
}
