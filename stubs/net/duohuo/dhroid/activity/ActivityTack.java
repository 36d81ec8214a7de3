/*
 * Stand-in for dhroid's activity stack (library not served): the open activities, in order.
 */
package net.duohuo.dhroid.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTack {
	private static final ActivityTack INSTANCE = new ActivityTack();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityTack getInstanse() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
