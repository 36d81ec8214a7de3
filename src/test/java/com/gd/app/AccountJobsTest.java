/*
 * Robolectric tests that drive account flows through the real screens against a local server
 * restarted with fresh data for each test. They act through the AppTestSupport helpers and wait
 * with waitFor or waitForToast wherever a reply comes back through Volley's threads. Toasts
 * decided on the device are read at once with getTextOfLatestToast, while ones that depend on the
 * server are awaited. SMS codes are read back from the outbox file the server writes.
 */
package com.gd.app;

import static com.gd.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.gd.android.R;
import com.gd.android.volley.data.RequestManager;
import com.gd.android.Activity.Request;
import com.gd.app.certificate.CertificateActivity;
import com.gd.app.login.LoginActivity;
import com.gd.app.main.GuideActivity;
import com.gd.app.main.MainActivity;
import com.gd.app.main.MyApp;
import com.gd.app.main.WelcomeActivity;
import com.gd.app.pub.SharedData;
import com.gd.app.pub.UserInfo;
import com.gd.app.register.RegisterActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** First start, auto-login, login, logout, registration and real-name certification. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * startServer deletes the SMS outbox and restarts the server on a fresh copy of its data, so
	 * accounts registered or certified in one test do not carry into the next.
	 */
	@Before
	public void setUp() throws Exception {
		startServer();
		MyApp.getNewUser();
	}

	/**
	 * Reads the user back through load() into a new object, so assertions check what was committed
	 * rather than fields of the user object MyApp holds.
	 */
	private static UserInfo storedUser() {
		UserInfo user = new UserInfo();
		user.load();
		return user;
	}

	@Test
	public void firstStartWritesThePicturesShowsTheGuideAndALaterStartGoesToTheMainScreen() throws Exception {
		// setup() takes the splash through create, start and resume; on a first start it writes
		// the five bundled pictures, the last as temp_4.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		SharedData pictures = MyApp.getSharedData();
		assertEquals(5, pictures.getPicsinfo().size());
		assertTrue(new File(welcome.getFilesDir(), "Image/temp_4").exists());
		// Advancing the looper clock 3 s lets the splash's delayed step run and start its next
		// screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = follow(next);
		((ViewPager) guide.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2);
		// Moving to the third page and idling lets the page change finish before the start button
		// is tapped.
		ShadowLooper.idleMainLooper();
		tap(guide, R.id.btn_start);
		assertEquals(MainActivity.class.getName(), started(guide));
		assertEquals("true", storedUser().getFirstUse());

		// A second splash, with first use now stored as "true", skips the guide.
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), started(welcome));
	}

	@Test
	public void aRememberedUserIsLoggedInByTheSplash() throws Exception {
		// Remembered login commits the user; clearing the name afterwards means the name checked
		// below must come from the splash's own login reply.
		login("zhangjg", "123456", true);
		MyApp.getNewUser().setUserName(null);
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The splash finishes only after the auto-login reply reaches the main looper, so this
		// polls instead of idling once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return welcome.isFinishing();
			}
		});
		assertEquals(MainActivity.class.getName(), started(welcome));
		assertEquals("张建国", MyApp.getUSER().getUserName());
	}

	@Test
	public void aRefusedStoredPasswordClearsTheUserAndStillOpensTheMainScreen() throws Exception {
		UserInfo user = MyApp.getNewUser();
		user.setUserId("zhangjg");
		// A password the server refuses for this user, committed so that the splash tries an
		// auto-login with it.
		user.setPassword("0123456789ABCDEF0123456789ABCDEF");
		user.commit();
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitForToast("自动登录失败！");
		assertEquals(MainActivity.class.getName(), started(welcome));
		// The refused password is cleared from storage, so the next start does not try it again.
		assertEquals("", storedUser().getPassword());
	}

	@Test
	public void loginFromTheLeftMenuFillsTheMenu() throws Exception {
		MainActivity main = startMain();
		tap(main, R.id.slidingout);
		tap(main, R.id.menufragment_login);
		// The menu's intent is checked only by class; login() then logs in on a LoginActivity of
		// its own.
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		login("zhangjg", "123456", false);
		assertEquals("张建国", text(main, R.id.fill_username));
		assertEquals("230502198005061234", text(main, R.id.fill_idcardnumber));
		assertEquals("正常", text(main, R.id.fill_insurancestatus));
		assertTrue(main.findViewById(R.id.after_login).isShown());
		// With remember off, the stored name stays empty even though the menu shows the user.
		assertEquals("not remembered", "", storedUser().getUserName());
	}

	@Test
	public void loginRefusesAnEmptyUserNameAndShowsTheServersError() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Request());
		// The login layout must not contain this back control.
		assertNull("no 返回 that does nothing", login.findViewById(R.id.business_turnback));
		tap(login, R.id.btn_login);
		// The empty-name check runs before any request, so the toast is already there without
		// waiting.
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		type(login, R.id.input_username, "zhangjg");
		type(login, R.id.input_password, "654321");
		tap(login, R.id.btn_login);
		waitForToast("密码错误！");
		// Markup characters in a value reach the server as text.
		type(login, R.id.input_username, "no&body<1>");
		// waitForToast times out unless the server answers this name with its unknown-user error.
		tap(login, R.id.btn_login);
		waitForToast("用户不存在！");
	}

	@Test
	public void aLoginWhoseProfileRequestFailsLeavesNoUser() throws Exception {
		// The network fails the second request, the profile one, as a dropped connection would.
		final Network network = new BasicNetwork(new HurlStack());
		// The wrapper counts calls, and NoCache makes every request reach performRequest, so call
		// 1 is the login and call 2 the profile request.
		RequestQueue failing = new RequestQueue(new NoCache(), new Network() {
			private int requests;

			public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
				if (++requests == 2) {
					throw new NoConnectionError(new IOException("connection reset"));
				}
				return network.performRequest(request);
			}
		});
		// The queue needs its dispatcher threads started before it runs any request.
		failing.start();
		// RequestManager keeps its queue in a private static field; swapping it makes every app
		// request use the failing network, and the finally block puts the real queue back and
		// stops this one so later tests are unaffected.
		Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		Object real = queue.get(null);
		queue.set(null, failing);
		try {
			LoginActivity login = open(LoginActivity.class, new Request());
			type(login, R.id.input_username, "zhangjg");
			type(login, R.id.input_password, "123456");
			tap(login, R.id.btn_login);
			waitForToast("登录失败，请检查您的网络！");
			assertFalse(login.isFinishing());
			// No password is kept after the failed profile step, so no half-logged-in user
			// remains.
			assertEquals("", MyApp.getUSER().getPassword());
		} finally {
			queue.set(null, real);
			failing.stop();
		}
	}

	@Test
	public void logoutClearsTheUserAndTheMenu() throws Exception {
		MainActivity main = startMain();
		tap(main, R.id.menufragment_canclecount);
		// Logging out with nobody logged in only shows a toast.
		assertEquals("未登录，请先登录！", ShadowToast.getTextOfLatestToast());
		login("zhangjg", "123456", true);
		tap(main, R.id.menufragment_canclecount);
		assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(main, R.id.fill_username));
		// isShown also needs every parent to be visible, so the direct visibility check accepts a
		// before-login panel that sits inside a closed menu.
		assertTrue(main.findViewById(R.id.before_login).isShown() || main.findViewById(R.id.before_login).getVisibility() == View.VISIBLE);
		assertEquals("", storedUser().getPassword());
		// The insurance data of the logged-out user is dropped from storage too.
		assertNull("no insurance of the last user", storedUser().getInsurancelist());
	}

	@Test
	public void registrationChecksTheIdCardAndTheNameThenCommitsANewUserWhoCanLogIn() throws Exception {
		final RegisterActivity register = open(RegisterActivity.class, new Request());
		assertNull("no 返回 that does nothing", register.findViewById(R.id.business_turnback));
		tap(register, R.id.confirm_continue);
		assertEquals("请输入身份证号！", ShadowToast.getTextOfLatestToast());
		// Seventeen digits: the length check runs on the device and wants 18.
		type(register, R.id.register_identifycode, "23050219850708567");
		// Every repeated tap on a button is preceded by this wait, so it is not swallowed as a
		// double click.
		pastTheDoubleClickGuard();
		tap(register, R.id.confirm_continue);
		assertEquals("身份证号位数不正确，请输入18位身份证号！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_identifycode, "230502198507085678");
		type(register, R.id.register_username, "陈静");
		pastTheDoubleClickGuard();
		tap(register, R.id.confirm_continue);
		// The valid id card and name go to the server; the password field exists only once the
		// reply moves the screen on to its second step.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return register.findViewById(R.id.register_password) != null;
			}
		});

		type(register, R.id.register_username, "zhangjg");
		// The name availability check runs when the field loses focus.
		leave(register, R.id.register_username);
		waitForToast("该用户名已被注册，请更换用户名！");
		type(register, R.id.register_username, "chenjing");
		leave(register, R.id.register_username);
		waitForToast("该用户名未被注册，可以使用！");
		type(register, R.id.register_password, "abc123");
		type(register, R.id.register_confirmpassword, "abc123");
		type(register, R.id.register_tele, "13945672468");
		pastTheDoubleClickGuard();
		tap(register, R.id.get_message);
		waitForToast("验证码已发送，请注意查收短信！");
		pastTheDoubleClickGuard();
		tap(register, R.id.confirmtoregister);
		assertEquals("请填写您收到的短信验证码！", ShadowToast.getTextOfLatestToast());
		// The code is read back from the outbox entry for this phone number.
		type(register, R.id.register_shortmessage, smsCode("13945672468"));
		type(register, R.id.register_emai, "chenjing@mail.example");
		// Clearing only the confirmation in an otherwise full form makes the mismatch check the
		// one that fails.
		type(register, R.id.register_confirmpassword, "");
		pastTheDoubleClickGuard();
		tap(register, R.id.confirmtoregister);
		assertEquals("两次输入密码不同，请重新输入！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_confirmpassword, "abc123");
		pastTheDoubleClickGuard();
		tap(register, R.id.confirmtoregister);
		waitForToast("注册成功！！！！");
		assertTrue(register.isFinishing());

		// The new account logs in at once and carries the name entered in the first step.
		login("chenjing", "abc123", false);
		assertEquals("陈静", MyApp.getUSER().getUserName());
	}

	/**
	 * Sleeps 1.1 s of wall-clock time and advances the looper clock by as much, so whichever clock
	 * the app's double-click guard reads, the next tap counts as new.
	 */
	private static void pastTheDoubleClickGuard() throws InterruptedException {
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
	}

	/**
	 * Calls the field's focus listener directly with hasFocus false, then idles so the work it
	 * posts runs.
	 */
	private static void leave(android.app.Activity activity, int id) {
		View field = activity.findViewById(id);
		field.getOnFocusChangeListener().onFocusChange(field, false);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Opens certification from the menu and confirms its first screen; what appears next depends
	 * on a server reply, so callers wait for it.
	 */
	private static CertificateActivity openCertification(MainActivity main) throws Exception {
		tap(main, R.id.menufragment_usercertify);
		CertificateActivity certificate = follow(Shadows.shadowOf(main).getNextStartedActivity());
		tap(certificate, R.id.confirmbutton);
		return certificate;
	}

	@Test
	public void certificationByPhoneMakesTheUserCertified() throws Exception {
		MainActivity main = startMain();
		login("liuyang", "123456", true);
		final CertificateActivity certificate = openCertification(main);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView phones = (ListView) certificate.findViewById(R.id.phonelist);
				return phones != null && phones.getAdapter() != null;
			}
		});
		ListView phones = (ListView) certificate.findViewById(R.id.phonelist);
		// Numbers on record are listed with all but their last four digits hidden.
		assertEquals("*******1234", phones.getAdapter().getItem(0));
		assertEquals("*******5678", phones.getAdapter().getItem(1));
		phones.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("*******1234", text(certificate, R.id.showphonenumber));
		tap(certificate, R.id.getmessage);
		waitForToast("验证码已发送，请注意查收短信！");
		// The code went to the full number behind the first masked entry.
		type(certificate, R.id.input_message, smsCode("13945671234"));
		tap(certificate, R.id.confirm_submit);
		waitForToast("认证成功!");
		assertTrue(certificate.isFinishing());
		assertEquals("2", MyApp.getUSER().getUserKind());
		tap(main, R.id.menufragment_usercertify);
		// A certified user is turned away when trying to certify again.
		assertEquals("您的身份已经认证过，请勿重复认证！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void certificationByCardPasswordWhenNoPhoneIsOnRecord() throws Exception {
		MainActivity main = startMain();
		login("wangfang", "123456", true);
		final CertificateActivity certificate = openCertification(main);
		// With no phone on record, the screen asks for the card password instead.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return certificate.findViewById(R.id.input_sicode) != null;
			}
		});
		type(certificate, R.id.input_sicode, "000000");
		tap(certificate, R.id.confirm_submit);
		waitForToast("社保卡密码错误！");
		type(certificate, R.id.input_sicode, "112233");
		tap(certificate, R.id.confirm_submit);
		waitForToast("认证成功！");
		assertEquals("2", MyApp.getUSER().getUserKind());
	}

	@Test
	public void certificationTellsAPersonWhoIsNotInsured() throws Exception {
		MainActivity main = startMain();
		login("zhaolei", "123456", true);
		openCertification(main);
		waitForToast("您没有参保，不能进行认证！");
		assertNotNull(MyApp.getUSER());
		// The refusal leaves the user logged in and not certified.
		assertFalse("2".equals(MyApp.getUSER().getUserKind()));
	}
}
