/*
 * Drives the nearby-office screen under Robolectric. Each step waits through listShows until row 0
 * of the office list carries the expected name, then checks rows, expanded details, the route
 * intent and the map markers. setUp starts the server before any screen can ask it for offices.
 * The second half of the first test moves the position through the location.latitude system
 * property, and the finally block clears it so later tests start back at the default position.
 */
package com.gd.app;

import static com.gd.app.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.gd.android.R;
import com.gd.android.Activity.Request;
import com.gd.app.main.MainActivity;
import com.gd.app.main.navigation.NavigationActivity;
import com.gd.app.main.navigation.NavigationMapActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Nearby offices: the list by position, the switches, search, a row's details and its route. */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

	/**
	 * The server must be up before a screen opens, because the screens fetch their list as soon as
	 * they have a position.
	 */
	@Before
	public void setUp() throws Exception {
		startServer();
		com.gd.app.main.MyApp.getNewUser();
	}

	/** Waits until the list shows the given first office. */
	private static ListView listShows(final android.app.Activity screen, final String first) throws Exception {
		// Each adapter item is a String[] whose index 0 is the office name. The count check keeps
		// getItem(0) from running on an empty or not yet filled list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) screen.findViewById(R.id.map_list);
				return list.getAdapter() != null && list.getAdapter().getCount() > 0
						&& ((String[]) list.getAdapter().getItem(0))[0].equals(first);
			}
		});
		// The list is looked up after the wait, so the caller gets the view that holds the awaited
		// rows.
		return (ListView) screen.findViewById(R.id.map_list);
	}

	@Test
	public void theNearbyScreenLocatesListsSearchesAndRoutesToAnOffice() throws Exception {
		// With an empty Request, the first list is the default tab's three offices at the starting
		// position.
		final NavigationActivity nearby = open(NavigationActivity.class, new Request());
		ListView list = listShows(nearby, "双鸭山市就业服务中心");
		assertEquals(3, list.getAdapter().getCount());
		// Index 4 of a row is the distance text; the first office is 139 metres away.
		assertEquals("139米", ((String[]) list.getAdapter().getItem(0))[4]);
		// Idling the main looper lets the work posted by the click run before the next step.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();

		// The highlighted tab is the one searched; a new list comes up with no row expanded.
		type(nearby, R.id.input, "宝山");
		// Searching in the highlighted tab replaces its list; row 0 of the new list must not stay
		// expanded.
		tap(nearby, R.id.search_button);
		list = listShows(nearby, "宝山区就业服务站");
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.layout_more).getVisibility());

		// Switching to the agency tab loads a different list, whose first office differs from the
		// default tab's.
		tap(nearby, R.id.maplist_agency);
		list = listShows(nearby, "双鸭山市人力资源和社会保障局");
		type(nearby, R.id.input, "社会保险");
		tap(nearby, R.id.search_button);
		list = listShows(nearby, "双鸭山市社会保险事业局");
		// The search narrows the agency list to a single office.
		assertEquals(1, list.getAdapter().getCount());

		// Clicking the single row expands it, which fills the address and phone views read below.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_more).getVisibility());
		assertEquals("尖山区中心路28号", text(nearby, R.id.unit_address));
		assertEquals("0469-4225678", text(nearby, R.id.unit_teltphone));

		// The row's location button starts NavigationMapActivity and passes the office as endNode,
		// longitude first and latitude second.
		row.findViewById(R.id.location).performClick();
		Intent route = Shadows.shadowOf(nearby).getNextStartedActivity();
		assertEquals(NavigationMapActivity.class.getName(), route.getComponent().getClassName());
		assertArrayEquals(new String[] { "131.149", "46.638" }, route.getStringArrayExtra("endNode"));
		NavigationMapActivity map = follow(route);
		final BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// The markers appear asynchronously, so the test waits for all three overlays before it
		// reads their positions.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return baiduMap.getOverlays().size() == 3;
			}
		});
		assertEquals(46.6435, ((Marker) baiduMap.getOverlays().get(0)).getPosition().latitude, 1e-9);
		// Overlay 2 lies at the endNode longitude of 131.149, the office chosen above.
		assertEquals(131.149, ((Marker) baiduMap.getOverlays().get(2)).getPosition().longitude, 1e-9);

		// A new position, here one with a short text, reloads the chosen tab's list.
		System.setProperty("location.latitude", "46.6");
		try {
			// Up to ten seconds of idling lets the position change reach the screen and reload the
			// chosen tab's list.
			ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
			listShows(nearby, "岭东区人力资源和社会保障局");
		} finally {
			System.clearProperty("location.latitude");
		}
		// The home button finishes the nearby screen.
		tap(nearby, R.id.returnhome);
		assertTrue(nearby.isFinishing());
	}

	@Test
	public void beforeAnyPositionTheButtonsAskToWait() throws Exception {
		MainActivity main = startMain();
		// Before the first position arrives, each of the three buttons only shows the wait toast.
		for (int button : new int[] { R.id.maplist_agency, R.id.maplist_employunit, R.id.search_button }) {
			tap(main, button);
			assertEquals("定位失败，请稍等！", ShadowToast.getTextOfLatestToast());
		}
		// ivright opens the nearby panel on the main screen, and its list then fills with the
		// default offices.
		tap(main, R.id.ivright);
		listShows(main, "双鸭山市就业服务中心");
	}
}
