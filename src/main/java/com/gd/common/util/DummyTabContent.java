/*
 * Supplies every tab, whatever its tag, with a new empty view of zero minimum size.
 */
package com.gd.common.util;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 空的标签内容，实际页面由Fragment显示
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private final Context context;

	public DummyTabContent(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
