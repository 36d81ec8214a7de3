/*
 * Checks the insurance and human-resource queries end to end. setUp starts the server and builds
 * the main screen. Each test logs in as one of several accounts, taps an entry, follows the
 * activity that entry starts, and waits until a view shows the server's answer. openEntry and
 * showing carry this flow for the tabs, and assertTabAnswers checks the three entries of one tab.
 * Later tests restart the server with an empty answer, or replace it with a GBK error page, to
 * check the no-result and failure paths. The announcement test calls the page's JavaScript bridge
 * from a separate thread.
 */
package com.gd.app;

import static com.gd.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import com.gd.android.R;
import com.gd.android.Activity.Request;
import com.gd.app.announcement.AnnouncementActivity;
import com.gd.app.main.MainActivity;
import com.gd.app.si004.SI004Activity;
import com.gd.app.si005.SI005Activity;
import com.gd.app.si006.SI006Activity;
import com.gd.app.si007.SI007Activity;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The insurance tabs, the combined insurance screens, the HR entries and the announcements. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {
	/**
	 * This is the insured unit that the zhangjg account's queries return; the hr002 screen is
	 * expected to show it too.
	 */
	private static final String UNIT = "双鸭山市人力资源和社会保障局";
	/**
	 * Built fresh in setUp. Every tap goes to this activity, and the intents it starts are read
	 * back through its shadow.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		startServer();
		main = startMain();
	}

	/** Taps the entry of the insurance tab and waits for the screen it opens to show its answer. */
	private Activity openEntry(String tab, String fragmentTag, int entry, final int shows) throws Exception {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
		// Idling lets the tab switch take effect, so the tab's fragment and its view are in place
		// before they are looked up by tag.
		ShadowLooper.idleMainLooper();
		Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(fragmentTag);
		fragment.getView().findViewById(entry).performClick();
		// follow turns the started intent into a running activity. showing then waits until the
		// shows view has text, since the answer arrives asynchronously.
		return showing(follow(Shadows.shadowOf(main).getNextStartedActivity()), shows);
	}

	/**
	 * Waits until the view's text is non-empty, then returns the same screen so calls can be
	 * chained.
	 */
	private static Activity showing(final Activity screen, final int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(screen, id).length() > 0;
			}
		});
		return screen;
	}

	/**
	 * business1 gives the unit and status, business2 the total, and business3 the personal and
	 * unit payments. Each openEntry selects the tab again, because taps always go to main.
	 */
	private void assertTabAnswers(String tab, String fragmentTag, String total, String personal, String unit)
			throws Exception {
		Activity screen = openEntry(tab, fragmentTag, R.id.business1, R.id.insuredunit);
		assertEquals(UNIT, text(screen, R.id.insuredunit));
		assertEquals("正常参保", text(screen, R.id.insuredstatus));
		screen = openEntry(tab, fragmentTag, R.id.business2, R.id.personcount);
		assertEquals(total, text(screen, R.id.personcount));
		screen = openEntry(tab, fragmentTag, R.id.business3, R.id.personpay);
		assertEquals(personal, text(screen, R.id.personpay));
		assertEquals(unit, text(screen, R.id.unitpay));
	}

	@Test
	public void pensionTab() throws Exception {
		// zhangjg is the account allowed to query. The tab tag and the fragment tag differ only
		// for pension (person) and unemployment (unemploy).
		login("zhangjg", "123456", true);
		assertTabAnswers("pension", "person", "86400.00", "256.00", "640.00");
	}

	@Test
	public void unemploymentTab() throws Exception {
		login("zhangjg", "123456", true);
		assertTabAnswers("unemployment", "unemploy", "86400.00", "256.00", "640.00");
	}

	@Test
	public void medicalTab() throws Exception {
		login("zhangjg", "123456", true);
		// Only the medical figures differ: a total of 21600.00 against 86400.00 on the other tabs.
		assertTabAnswers("medical", "medical", "21600.00", "64.00", "192.00");
	}

	@Test
	public void injuryTab() throws Exception {
		login("zhangjg", "123456", true);
		assertTabAnswers("injury", "injury", "86400.00", "256.00", "640.00");
	}

	@Test
	public void maternityTab() throws Exception {
		login("zhangjg", "123456", true);
		assertTabAnswers("breed", "breed", "86400.00", "256.00", "640.00");
	}

	@Test
	public void theCombinedScreensShowAllFiveValues() throws Exception {
		login("zhangjg", "123456", true);
		// The four combined screens are opened directly with an empty Request. The wait is on
		// unitpay, the last value checked.
		for (Class<? extends Activity> type : new Class[] { SI004Activity.class, SI005Activity.class,
				SI006Activity.class, SI007Activity.class }) {
			// The medical screen shows the medical figures, the others the pension ones.
			String[] figures = type == SI004Activity.class ? new String[] { "21600.00", "64.00", "192.00" }
					: new String[] { "86400.00", "256.00", "640.00" };
			Activity screen = showing(open(type, new Request()), R.id.unitpay);
			// The class name in each message shows which screen failed.
			assertEquals(type.getName(), UNIT, text(screen, R.id.insuredunit));
			assertEquals("正常参保", text(screen, R.id.insuredstatus));
			assertEquals(figures[0], text(screen, R.id.personcount));
			assertEquals(figures[1], text(screen, R.id.personpay));
			assertEquals(figures[2], text(screen, R.id.unitpay));
		}
	}

	@Test
	public void usersWhoMayNotQueryAreToldWhy() throws Exception {
		// Without a login, the first refusal toast appears. liuyang gets the same toast. sunli
		// gets the second refusal on both an insurance entry and an HR entry.
		tap(main, R.id.business1);
		assertEquals("您还没有成为认证用户，请先认证！", ShadowToast.getTextOfLatestToast());
		login("liuyang", "123456", true);
		tap(main, R.id.business1);
		assertEquals("您还没有成为认证用户，请先认证！", ShadowToast.getTextOfLatestToast());
		login("sunli", "123456", true);
		tap(main, R.id.business1);
		assertEquals("对不起，您不是双鸭山参保用户，无法查询该信息！", ShadowToast.getTextOfLatestToast());
		tap(main, R.id.humanresource);
		tap(main, R.id.hr_business1);
		assertEquals("对不起，您不是双鸭山参保用户，无法查询该信息！", ShadowToast.getTextOfLatestToast());
		// None of the refused taps may leave a started screen behind.
		assertEquals(null, started(main));
	}

	@Test
	public void theHumanResourceEntriesShowTheServersAnswers() throws Exception {
		login("zhangjg", "123456", true);
		tap(main, R.id.humanresource);
		// Each pair is an entry button and the view whose text is compared with expected at the
		// same index.
		int[][] entries = { { R.id.hr_business1, R.id.hr001main_fillresignnumber },
				{ R.id.hr_business2, R.id.hr002_fillunitname } };
		String[] expected = { "J2305000101", UNIT };
		for (int i = 0; i < entries.length; i++) {
			tap(main, entries[i][0]);
			Activity screen = showing(follow(Shadows.shadowOf(main).getNextStartedActivity()), entries[i][1]);
			assertEquals(expected[i], text(screen, entries[i][1]));
		}
		// Each triple is an entry button, its list view and the expected row count. Rows are
		// counted only after R.id.result becomes visible.
		int[][] lists = { { R.id.hr_business3, R.id.hr003list, 2 }, { R.id.hr_business4, R.id.hr004list, 1 },
				{ R.id.hr_business5, R.id.hr005list, 1 }, { R.id.hr_business6, R.id.hr006list, 2 },
				{ R.id.hr_business7, R.id.hr007list, 2 } };
		for (int[] entry : lists) {
			tap(main, entry[0]);
			final Activity screen = follow(Shadows.shadowOf(main).getNextStartedActivity());
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return screen.findViewById(R.id.result).getVisibility() == View.VISIBLE;
				}
			});
			assertEquals(entry[2], ((ListView) screen.findViewById(entry[1])).getAdapter().getCount());
		}
	}

	@Test
	public void theJobListShowsNoResultWhenTheServiceAnswersNothingAndSaysSoWhenItFails() throws Exception {
		login("zhangjg", "123456", true);
		// With the server started again under "jobs", the job list entry is expected to show
		// result_none instead of rows.
		startServer("jobs");
		tap(main, R.id.humanresource);
		tap(main, R.id.hr_business7);
		final Activity screen = follow(Shadows.shadowOf(main).getNextStartedActivity());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(R.id.result_none).getVisibility() == View.VISIBLE;
			}
		});

		// An error page in place of the list is told as an error, and the waiting dialog closes.
		stopServer();
		// The page binds the port of StandInServer so the app's requests reach it. stopServer must
		// run first, or the bind fails because the port is taken.
		HttpServer errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInServer.PORT), 0);
		errorPage.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The body is encoded in GBK and its byte count goes in the header. In GBK each
				// Chinese character takes two bytes, so the string length would be wrong.
				byte[] page = "<html><body>服务维护中</body></html>".getBytes("GBK");
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
				exchange.close();
			}
		});
		errorPage.start();
		try {
			// The bad answer must end with the failure toast and with the waiting dialog
			// dismissed. The finally block frees the port even when the check fails.
			tap(main, R.id.hr_business7);
			follow(Shadows.shadowOf(main).getNextStartedActivity());
			waitForToast("查询失败，服务器返回的数据有误！");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			errorPage.stop(0);
		}
	}

	@Test
	public void announcementsListTheTitlesAndATitleOpensItsContent() throws Exception {
		login("zhangjg", "123456", true);
		tap(main, R.id.announcement);
		final AnnouncementActivity announcements = follow(Shadows.shadowOf(main).getNextStartedActivity());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView titles = (ListView) announcements.findViewById(R.id.announcement);
				// The null checks cover the time before the view and its adapter exist; the wait
				// ends at exactly four titles.
				return titles != null && titles.getAdapter() != null && titles.getAdapter().getCount() == 4;
			}
		});
		ListView titles = (ListView) announcements.findViewById(R.id.announcement);
		// Each title item is a String[] whose index 1 is the title text.
		assertEquals("关于2016年度社会保险缴费基数调整的通知", ((String[]) titles.getItemAtPosition(1))[1]);
		// performItemClick needs no view here; idling runs the listener that starts the content
		// screen.
		titles.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		final Activity content = follow(Shadows.shadowOf(announcements).getNextStartedActivity());
		final WebView page = (WebView) content.findViewById(R.id.showcontent);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "file:///android_asset/announce.html".equals(Shadows.shadowOf(page).getLastLoadedUrl());
			}
		});
		// The page calls post.getString() on the bridge's own thread when it has loaded; the page
		// is touched on the UI thread only.
		final Object post = Shadows.shadowOf(page).getJavascriptInterface("post");
		// setAccessible lets invoke work even when the bridge object's class is not public.
		final Method getString = post.getClass().getMethod("getString");
		getString.setAccessible(true);
		Thread bridge = new Thread() {
			public void run() {
				try {
					getString.invoke(post);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		// join makes the bridge call finish before the page is checked.
		bridge.start();
		bridge.join();
		// Right after the bridge call, the page has not changed. The new javascript: URL appears
		// only once the main looper runs the posted update.
		assertEquals("file:///android_asset/announce.html", Shadows.shadowOf(page).getLastLoadedUrl());
		ShadowLooper.idleMainLooper();
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("javascript:InSert(\"%u5404%u53c2%u4fdd"));
	}

	@Test
	public void noAnnouncementsSaysSo() throws Exception {
		// With the server started under "announcements", the list comes back empty, and the screen
		// toasts and shows emptycontent.
		startServer("announcements");
		login("zhangjg", "123456", true);
		AnnouncementActivity announcements = open(AnnouncementActivity.class, new Request());
		waitForToast("暂时没有通知公告！");
		assertTrue(announcements.findViewById(R.id.emptycontent).isShown());
	}
}
