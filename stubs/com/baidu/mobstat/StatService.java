/*
 * Stand-in for the Baidu statistics service (not served): counts the pages and events it is told
 * of, in this process.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class StatService {
	private static final Map<String, Integer> COUNTS = new HashMap<String, Integer>();

	private static synchronized void count(String key, int times) {
		Integer old = COUNTS.get(key);
		COUNTS.put(key, (old == null ? 0 : old) + times);
	}

	/** How often the given key ("page:NAME", "event:ID", "resume:CLASS") was told. */
	public static synchronized int getCount(String key) {
		Integer count = COUNTS.get(key);
		return count == null ? 0 : count;
	}

	public static void onResume(Context context) {
		count("resume:" + context.getClass().getName(), 1);
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Fragment fragment) {
		count("resume:" + fragment.getClass().getName(), 1);
	}

	public static void onPause(Fragment fragment) {
	}

	public static void onPageStart(Context context, String page) {
		count("page:" + page, 1);
	}

	public static void onPageEnd(Context context, String page) {
	}

	public static void onEvent(Context context, String eventId, String label, int times) {
		count("event:" + eventId, times);
	}
}
