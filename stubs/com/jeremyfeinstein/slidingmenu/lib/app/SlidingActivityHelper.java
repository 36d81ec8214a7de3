/*
 * Stand-in for the SlidingMenu library's activity helper (library not served): after the
 * activity is created it puts the registered content view into the SlidingMenu and the menu
 * where the content was.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
	private final Activity activity;
	private SlidingMenu slidingMenu;
	private View aboveView;
	private ViewGroup.LayoutParams aboveParams;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	public void onPostCreate(Bundle savedInstanceState) {
		if (aboveView != null && aboveView.getParent() != slidingMenu) {
			ViewGroup parent = (ViewGroup) aboveView.getParent();
			if (parent != null) {
				parent.removeView(aboveView);
				parent.addView(slidingMenu, aboveParams);
			}
			slidingMenu.setContent(aboveView);
		}
	}

	public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
		aboveView = view;
		aboveParams = params;
	}

	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		slidingMenu.setMenu(view);
	}

	public View findViewById(int id) {
		return slidingMenu == null ? null : slidingMenu.findViewById(id);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Saves nothing in this stub, unlike SlidingMenu, which stores whether the menu was open.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return false;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public void showMenu() {
		slidingMenu.showMenu(true);
	}

	public void showSecondaryMenu() {
		slidingMenu.showSecondaryMenu(true);
	}

	/**
	 * Ignores the flag, unlike SlidingMenu, where it decides whether the action bar slides too.
	 */
	public void setSlidingActionBarEnabled(boolean enabled) {
	}
}
