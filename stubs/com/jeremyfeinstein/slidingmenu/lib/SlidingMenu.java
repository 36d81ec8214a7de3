/*
 * Stand-in for the SlidingMenu library (not served): a frame holding the content view, a left
 * menu and a right (secondary) menu, of which one menu at a time is shown over the content.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout content;
	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private int mode = LEFT;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		showContent();
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
	}

	public void setSecondaryMenu(int layoutId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void showMenu(boolean animate) {
		menu.setVisibility(VISIBLE);
		secondaryMenu.setVisibility(GONE);
	}

	public void showSecondaryMenu(boolean animate) {
		if (mode == LEFT_RIGHT) {
			secondaryMenu.setVisibility(VISIBLE);
			menu.setVisibility(GONE);
		}
	}

	public void showContent() {
		menu.setVisibility(GONE);
		secondaryMenu.setVisibility(GONE);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu(true);
		}
	}

	public boolean isMenuShowing() {
		return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
	}

	/** The menus leave this much of the content uncovered at their open side. */
	public void setBehindOffsetRes(int resId) {
		int offset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
	}

	public void setShadowDrawable(int resId) {
		menu.setBackgroundResource(resId);
		secondaryMenu.setBackgroundResource(resId);
	}

	/** Only the buttons open the menus here, whatever the touch mode. */
	public void setTouchModeAbove(int mode) {
	}

	public void setTouchModeBehind(int mode) {
	}

	/** Nothing is animated here. */
	public void setFadeDegree(float degree) {
	}

	public void setFadeEnabled(boolean enabled) {
	}
}
