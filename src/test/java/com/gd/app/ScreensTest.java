/*
 * Smoke-tests the screens without starting a server. One test starts every activity declared for
 * com.gd.android with the same request and response and checks that a content view exists. The
 * other two build the main screen and check its banner, the five insurance tabs and the two
 * sliding menus. Each test makes MyApp's user before it builds any activity.
 */
package com.gd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.gd.android.R;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.main.GuideActivity;
import com.gd.app.main.MainActivity;
import com.gd.app.main.MyApp;
import com.gd.app.main.WelcomeActivity;
import com.gd.app.main.navigation.NavigationMapActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyDeclaredActivityStartsAndShowsItsViews() throws Exception {
		MyApp.getNewUser();
		MyApp.getNewSharedData();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.gd.android", PackageManager.GET_ACTIVITIES).activities;
		// Requiring more than 30 activities keeps the loop from passing with only a few, or none,
		// to check.
		assertTrue(activities.length > 30);
		for (ActivityInfo info : activities) {
			Intent intent = new Intent().setClassName("com.gd.android", info.name);
			Request request = new Request();
			// Every screen gets "id" = "1". Only NavigationMapActivity also gets start and end
			// nodes, each written as longitude then latitude.
			request.addParameter("id", "1");
			intent.putExtra("request", request);
			intent.putExtra("response", new Response());
			if (info.name.equals(NavigationMapActivity.class.getName())) {
				intent.putExtra("startNode", new String[] { "131.1591", "46.6435" });
				intent.putExtra("endNode", new String[] { "131.1600", "46.6500" });
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
			// setup takes the activity through create, start and resume. Idling then runs its
			// posted work before the content view is checked.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			ShadowLooper.idleMainLooper();
			assertNotNull(info.name, activity.getWindow().getDecorView().findViewById(android.R.id.content));
		}
	}

	@Test
	public void mainScreenShowsTheTabsTheAdvertisementAndTheInsuranceTabs() {
		MyApp.getNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.image_switch_view).getVisibility());
		assertEquals("社会保险", ((TextView) main.findViewById(R.id.socialinsurance)).getText().toString());
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// These five tags must each name a tab spec; the QueryJobsTest tab tests switch tabs by
		// them.
		for (String tag : new String[] { "pension", "unemployment", "medical", "injury", "breed" }) {
			assertNotNull(tag, Shadows.shadowOf(tabHost).getSpecByTag(tag));
		}
		assertNotNull(main.findViewById(R.id.business1));
	}

	@Test
	public void eachMenuShowsItsItemsWhenOpened() {
		MyApp.getNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The login item stays hidden until slidingout opens the left menu. ivright opens the
		// nearby panel with search_button and map_list. slidingback and slidingback2 close them
		// again.
		View login = main.findViewById(R.id.menufragment_login);
		View search = main.findViewById(R.id.search_button);
		assertFalse(login.isShown());
		main.findViewById(R.id.slidingout).performClick();
		assertTrue(login.isShown());
		assertTrue(main.findViewById(R.id.announcement1).isShown());
		main.findViewById(R.id.slidingback).performClick();
		assertFalse(login.isShown());
		main.findViewById(R.id.ivright).performClick();
		assertTrue(search.isShown());
		assertTrue(main.findViewById(R.id.map_list).isShown());
		main.findViewById(R.id.slidingback2).performClick();
		assertFalse(search.isShown());
	}
}
