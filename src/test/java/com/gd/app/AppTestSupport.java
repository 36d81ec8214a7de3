package com.gd.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.android.R;
import com.gd.android.Activity.Request;
import com.gd.android.Activity.Response;
import com.gd.app.login.LoginActivity;
import com.gd.app.main.MainActivity;
import com.gd.app.main.MyApp;
import com.gd.app.main.WelcomeActivity;
import com.gd.app.pub.UserInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Drives the app as a person would: screens opened as the app opens them, taps, typing, waiting. */
public class AppTestSupport {
	static final String OUTBOX = "target/test-sms-outbox.txt";
	private static StandInServer server;

	/**
	 * The stand-in server on the port the app's settings name, with a fresh copy of its data, the
	 * named lists of it emptied.
	 */
	static void startServer(String... emptied) throws IOException {
		stopServer();
		new File(OUTBOX).delete();
		String dataFile = "stubs/server/data.json";
		if (emptied.length > 0) {
			JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFile).toPath()),
					StandardCharsets.UTF_8)).getAsJsonObject();
			for (String list : emptied) {
				data.add(list, new JsonArray());
			}
			dataFile = "target/test-data.json";
			Files.write(new File(dataFile).toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		}
		server = StandInServer.start(StandInServer.PORT, dataFile, OUTBOX);
	}

	static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * A later start: the splash (first use already recorded) goes on to the main screen, which has
	 * stored the server's advertisement pictures.
	 */
	static MainActivity startMain() throws Exception {
		UserInfo user = MyApp.getNewUser();
		user.setFirstUse("true");
		user.commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String[]> pictures = MyApp.getSharedData().getPicsinfo();
				return pictures.size() == 3 && !"temp".equals(pictures.get(0)[0]);
			}
		});
		return main;
	}

	/** Logs in on the login screen and waits until it has closed. */
	static void login(String userName, String password, boolean remember) throws Exception {
		final LoginActivity login = open(LoginActivity.class, new Request());
		type(login, R.id.input_username, userName);
		type(login, R.id.input_password, password);
		((CheckBox) login.findViewById(R.id.login_checkbox)).setChecked(remember);
		tap(login, R.id.btn_login);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
	}

	/** The activity the intent names, started as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
				.setup().get();
	}

	/** Opens the activity as openActivity does: with the request and response extras. */
	static <T extends Activity> T open(Class<T> type, Request request) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
		intent.putExtra("request", request);
		intent.putExtra("response", new Response());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds (replies arrive from Volley's threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The activity the given one started last, by class name, or null. */
	static String started(Activity activity) {
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The last SMS code the stand-in server sent to the phone. */
	static String smsCode(String phone) throws IOException {
		List<String> lines = Files.readAllLines(new File(OUTBOX).toPath(), StandardCharsets.UTF_8);
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).startsWith(phone + " ")) {
				return lines.get(i).substring(phone.length() + 1);
			}
		}
		return null;
	}
}
