/*
 * Stand-in for the Baidu map SDK's start-up (map renderer, not served).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
