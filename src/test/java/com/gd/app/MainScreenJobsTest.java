/*
 * Robolectric tests of the main screen, each starting from startMain, which goes through the
 * splash and waits until the three server pictures are stored. They act through taps, key events,
 * pushed broadcasts and dialog buttons. They then check what the screen shows, starts or stores:
 * tabs, the back key, the picture rotation, push notifications, the hotline call and the update
 * download. Timed steps such as the rotation are advanced with the looper's clock, while server
 * replies are awaited with waitFor.
 */
package com.gd.app;

import static com.gd.app.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.android.R;
import com.gd.android.Activity.Request;
import com.gd.app.announcement.ShowContentActivity;
import com.gd.app.main.MainActivity;
import com.gd.app.main.MyApp;
import com.gd.app.main.menu.RounTest;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen: tabs, back key, menus, advertisements, push messages, hotline, update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	/**
	 * A screen built afresh by setUp for each test; some tests build more MainActivity instances
	 * beside it.
	 */
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		startServer();
		main = startMain();
	}

	/**
	 * The tab highlight is read from the label's current text colour.
	 */
	private int color(int id) {
		return ((TextView) main.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void theBottomTabsSwitchAndHighlightTheChosenOne() {
		// The insurance tab starts selected.
		int selected = main.getResources().getColor(R.color.three_main_selectedtextcolor);
		assertEquals(selected, color(R.id.socialinsurance));
		tap(main, R.id.humanresource);
		assertTrue(main.findViewById(R.id.hr_business7).isShown());
		assertEquals(selected, color(R.id.humanresource));
		assertFalse(selected == color(R.id.socialinsurance));
		tap(main, R.id.humanaffair);
		assertTrue(main.findViewById(R.id.building).isShown());
		assertEquals(selected, color(R.id.humanaffair));
		tap(main, R.id.socialinsurance);
		// Back on the first tab, the tab host is visible again.
		assertTrue(main.findViewById(android.R.id.tabhost).isShown());
	}

	@Test
	public void theBackKeyClosesAnOpenMenuThenAsksOnceThenExits() {
		tap(main, R.id.slidingout);
		assertTrue(main.findViewById(R.id.menufragment_login).isShown());
		// A back press first closes the open sliding menu instead of acting on the screen.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.findViewById(R.id.menufragment_login).isShown());
		tap(main, R.id.ivright);
		assertTrue(main.findViewById(R.id.map_list).isShown());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.findViewById(R.id.map_list).isShown());

		// With nothing open, the first press only warns.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second press calls System.exit(0). This manager's checkExit throws, so the JVM keeps
		// running, and its empty checkPermission lets everything else through so installing it
		// does not fail. The finally block restores the previous manager for later tests.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the second press exits");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// finish has to run before the exit call, since nothing after the thrown exit runs.
		assertTrue(main.isFinishing());
	}

	@Test
	public void theAdvertisementsComeFromTheServerRotateAndOpenTheirLinks() throws Exception {
		// Server pictures are stored under their id, here image_201.
		assertTrue(new File(main.getFilesDir(), "Image/image_201").exists());
		ImageView picture = (ImageView) ((ViewGroup) main.findViewById(R.id.image_switch_view)).getChildAt(0);
		List<String[]> pictures = MyApp.getSharedData().getPicsinfo();
		Set<String> opened = new HashSet<String>();
		// One tap per picture opens that picture's link if it has one. The looper's clock then
		// moves 8 s, so the rotation advances to a new drawable.
		for (int i = 0; i < pictures.size(); i++) {
			Drawable before = picture.getDrawable();
			main.findViewById(R.id.image_switch_view).performClick();
			Intent browser = Shadows.shadowOf(main).getNextStartedActivity();
			if (browser != null) {
				assertEquals(Intent.ACTION_VIEW, browser.getAction());
				opened.add(browser.getDataString());
			}
			ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
			assertNotSame(before, picture.getDrawable());
		}
		// Only two of the three pictures carry links, so exactly two distinct links are opened.
		assertEquals(new HashSet<String>(java.util.Arrays.asList("http://127.0.0.1:18085/news/201",
				"http://127.0.0.1:18085/news/203")), opened);
	}

	/** The folder and the files in it deleted, as on a fresh install. */
	private static void delete(File folder) {
		// Files go first because File.delete fails on a non-empty directory; only one level is
		// removed.
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
	}

	@Test
	public void withNoPictureFolderTheScreenStoresTheServersPicturesOrTheBundledOnesWhenThereAreNone()
			throws Exception {
		final File folder = new File(main.getFilesDir(), "Image");
		delete(folder);
		// A new screen that finds no folder stores the server's pictures.
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(folder, "image_201").exists();
			}
		});
		// Restarting with the pictures list emptied leaves the server with none, so the next
		// screen falls back to the bundled pictures named temp_.
		startServer("pictures");
		delete(folder);
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(folder, "temp_0").exists();
			}
		});
	}

	@Test
	public void aRecreatedScreenShowsOneInsurancePageAndTheOldOneStopsRotating() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		ImageView old = (ImageView) ((ViewGroup) screen.get().findViewById(R.id.image_switch_view)).getChildAt(0);
		// recreate destroys the screen and builds a new one, as a configuration change would.
		screen.recreate();
		ShadowLooper.idleMainLooper();
		// One child means the recreated screen did not stack a second insurance page on a restored
		// one.
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.realtabcontent)).getChildCount());
		Drawable shown = old.getDrawable();
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		// The old view keeps its drawable through the same 8 s that advances a live rotation.
		assertSame(shown, old.getDrawable());
	}

	/**
	 * Sends the broadcast JPush delivers for a custom message, with the JSON as its extra. Type
	 * 001 is an announcement and 002 an advertisement, and content holds the item's id.
	 */
	private static void push(String json) {
		Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		message.putExtra(JPushInterface.EXTRA_EXTRA, json);
		RuntimeEnvironment.getApplication().sendBroadcast(message);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aScreenTheSystemDestroysLeavesItsMessagesToTheNextOne() throws Exception {
		// This extra screen goes through pause, stop and destroy, as the system would, before the
		// message arrives.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		push("{\"title\":\"缴费基数调整\",\"type\":\"001\",\"content\":\"101\"}");
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification is posted while the message waits; the next screen created posts it.
		assertEquals(0, Shadows.shadowOf(manager).getAllNotifications().size());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void anAnnouncementPushPostsANotificationThatOpensIt() throws Exception {
		push("{\"title\":\"缴费基数调整\",\"type\":\"001\",\"content\":\"101\"}");
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = Shadows.shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("缴费基数调整", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The title comes from the push, while the text is fixed.
		assertEquals("点此进入", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ShowContentActivity.class.getName(), opens.getComponent().getClassName());
		// The content intent opens the announcement, with the pushed id as its request parameter.
		assertEquals("101", ((Request) opens.getSerializableExtra("request")).getParameter("id"));
	}

	@Test
	public void anAdvertisementPushPutsThatPictureIntoTheRotation() throws Exception {
		final String first = MyApp.getSharedData().getPicsinfo().get(0)[1];
		// Pushing whichever of the two ids is not first forces the list's first entry to change.
		String id = first.equals("203") ? "201" : "203";
		push("{\"title\":\"新广告\",\"type\":\"002\",\"content\":\"" + id + "\"}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String[]> pictures = MyApp.getSharedData().getPicsinfo();
				return !pictures.get(0)[1].equals(first);
			}
		});
		List<String[]> pictures = MyApp.getSharedData().getPicsinfo();
		// The list stays at three: the pushed picture is appended as a blank first field, its id
		// and its link, and the previous first entry is dropped together with its file.
		assertEquals(3, pictures.size());
		assertArrayEquals(new String[] { "", id, "http://127.0.0.1:18085/news/" + id }, pictures.get(2));
		assertFalse(new File(main.getFilesDir(), "Image/image_" + first).exists());
		// The rotation shows the new list from its first picture.
		ImageView shown = (ImageView) ((ViewGroup) main.findViewById(R.id.image_switch_view)).getChildAt(0);
		// One pixel of the shown bitmap, compared with the stored file of the new first entry,
		// shows that the rotation restarted from the new list.
		Bitmap expected = BitmapFactory.decodeFile(new File(main.getFilesDir(), "Image/image_" + pictures.get(0)[1])
				.getPath());
		assertEquals(expected.getPixel(0, 0), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0));

		// With the picture folder gone, the pushed picture is stored in a new one.
		final File folder = new File(main.getFilesDir(), "Image");
		delete(folder);
		push("{\"title\":\"新广告\",\"type\":\"002\",\"content\":\"" + first + "\"}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(folder, "image_" + first).exists();
			}
		});
	}

	@Test
	public void theHotlineDialogDialsOnConfirmAndClosesOnCancel() {
		tap(main, R.id.call1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancel closes the dialog and starts nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
		tap(main, R.id.call1);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent call = Shadows.shadowOf(main).getNextStartedActivity();
		// Confirm starts a direct call to the hotline number, not the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:046912333", call.getDataString());
	}

	/** The installed apk is kept as the old one, and its version is the given one. */
	private File installed(int versionCode, String content) throws Exception {
		// Writes a file as the installed apk and points the shadow package info's sourceDir and
		// versionCode at it, so the update code reads this version and this file as the installed
		// ones.
		File installed = new File(main.getFilesDir(), "installed.apk");
		Files.write(installed.toPath(), content.getBytes(StandardCharsets.UTF_8));
		PackageInfo info = Shadows.shadowOf(main.getPackageManager()).getInternalMutablePackageInfo("com.gd.android");
		info.applicationInfo.sourceDir = installed.getPath();
		info.versionCode = versionCode;
		return installed;
	}

	@Test
	public void theUpdateCheckSaysWhenThereIsNothingNewer() throws Exception {
		// With version 2 installed, nothing newer is offered, so the check ends in a toast and no
		// dialog.
		installed(2, "androidapp version 2\nnearby offices on a map\n");
		tap(main, R.id.system_update1);
		waitForToast("已是最新版本，无需更新");
	}

	/** Confirms the notice dialog and waits for the installer to be handed the apk. */
	private File downloadTheUpdate() throws Exception {
		// The notice dialog appears only after the server's version reply, so the wait looks for
		// its positive button.
		tap(main, R.id.system_update1);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.findViewById(R.id.positiveButton) != null;
			}
		});
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("新增：附近机构导航；修正：若干问题", ((TextView) notice.findViewById(R.id.message)).getText().toString());
		notice.findViewById(R.id.positiveButton).performClick();
		final Intent[] installer = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The installer is started from the application context, so the application's
				// shadow records it.
				installer[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return installer[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
		assertEquals("application/vnd.android.package-archive", installer[0].getType());
		// The apk path is taken from the intent's data Uri.
		return new File(installer[0].getData().getPath());
	}

	@Test
	public void theUpdateDownloadsTheWholeApkAndHandsItToTheInstaller() throws Exception {
		// With no old apk set up by installed(), the whole version 2 file is downloaded.
		File apk = downloadTheUpdate();
		assertEquals("androidapp version 2\nnearby offices on a map\n",
				new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void theUpdateAppliesAPatchToTheKeptOldApk() throws Exception {
		// With version 1 installed, the 1-to-2 patch is downloaded to external storage and applied
		// to this kept file. The result must equal the full version 2 apk byte for byte.
		installed(1, "androidapp version 1\n");
		File apk = downloadTheUpdate();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "update/androidapp_1_2.patch").exists());
		assertEquals("androidapp version 2\nnearby offices on a map\n",
				new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void rounTestShowsTheRoundPictureAndMovesItsPanelOnATap() throws Exception {
		final RounTest round = org.robolectric.Robolectric.buildActivity(RounTest.class).setup().get();
		final ImageView picture = (ImageView) round.findViewById(R.id.roundimage);
		assertTrue(picture.getDrawable() != null);
		final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) round.findViewById(R.id.contentTran)
				.getLayoutParams();
		// The panel first settles with its bottom margin at 0.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return margin.bottomMargin == 0;
			}
		});
		int down = shownAt(round, picture);
		picture.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A tap moves the panel to a negative bottom margin.
				return margin.bottomMargin < 0;
			}
		});
		// The panel, with the picture at its top, rises by the margin and stays on screen.
		assertEquals(down + margin.bottomMargin, shownAt(round, picture));
	}

	/** Where the picture's top is on screen, after checking that all of it is on screen. */
	private static int shownAt(RounTest round, View picture) {
		// Idling 100 ms lets pending layout and animation frames run before the position is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		int[] at = new int[2];
		picture.getLocationOnScreen(at);
		// The picture's top is at or below the screen's top, and its bottom is within the window's
		// decor view.
		assertTrue(at[1] >= 0 && at[1] + picture.getHeight() <= round.getWindow().getDecorView().getHeight());
		return at[1];
	}
}
