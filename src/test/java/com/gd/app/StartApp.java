/*
 * Starts the app from its launcher intent under Robolectric with native graphics on a 360x640dp
 * xhdpi screen. It follows the welcome, guide and main activities by reading each started intent
 * and building the next activity from it. Once the server's advertisement pictures reach MyApp's
 * shared data, it prints every shown text, draws the window to target/main-screen.png and checks
 * that the insurance label appears.
 */
package com.gd.app;

import static com.gd.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gd.android.R;
import com.gd.app.main.GuideActivity;
import com.gd.app.main.MainActivity;
import com.gd.app.main.MyApp;
import com.gd.app.main.WelcomeActivity;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone would, with the stand-in server running: the launcher activity, the
 * splash, the first-use guide, then the main screen with the server's advertisement pictures.
 * Prints what the main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void startTheApp() throws Exception {
		// The server must be running before the main screen asks for its pictures.
		startServer();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.gd.android", WelcomeActivity.class.getName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// Three seconds of idling lets the welcome screen's delayed start of the next activity
		// run.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		((ViewPager) guide.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2);
		// setCurrentItem(2) moves to the guide's last page, and the idle lets the pager settle
		// before btn_start is clicked.
		ShadowLooper.idleMainLooper();
		guide.findViewById(R.id.btn_start).performClick();
		next = Shadows.shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The wait ends when the list is non-empty and its first entry is no longer marked "temp",
		// which shows the server's answer has been stored.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String[]> pictures = MyApp.getSharedData().getPicsinfo();
				return pictures != null && !pictures.isEmpty() && !"temp".equals(pictures.get(0)[0]);
			}
		});
		assertEquals(3, MyApp.getSharedData().getPicsinfo().size());

		View screen = main.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(screen, texts);
		System.out.println("Main screen shows:" + texts);
		// At xhdpi, 360x640dp is 720x1280 pixels, and NATIVE graphics mode makes draw render real
		// pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream does not create directories, so target must already exist.
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/main-screen.png");
		assertTrue(texts.toString().contains("社会保险"));
	}

	/**
	 * Walks the tree depth first and adds each non-empty text on its own indented line. Views that
	 * are not shown, and everything below them, are skipped.
	 */
	private static void collectTexts(View view, StringBuilder texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
