/*
 * Stand-in for the Baidu map view (map renderer, not served): a frame that holds the map and its
 * three built-in controls (map surface, zoom buttons, logo), drawing nothing of its own.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < 3; i++) {
			addView(new View(context));
		}
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}
}
