package com.gd.app;

import static com.gd.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

import com.gd.android.R;
import com.gd.android.Activity.Request;
import com.gd.app.login.LoginActivity;
import com.gd.app.main.MyApp;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() throws Exception {
		startServer();
		MyApp.getNewUser();
	}

	@Test
	public void loginFillsTheUserFromTheServer() throws Exception {
		final LoginActivity login = open(LoginActivity.class, new Request());
		type(login, R.id.input_username, "zhangjg");
		type(login, R.id.input_password, "123456");
		tap(login, R.id.btn_login);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		assertEquals("张建国", MyApp.getUSER().getUserName());
		assertEquals("230502198005061234", MyApp.getUSER().getIdcardNumber());
		assertEquals("正常", MyApp.getUSER().getSocialCardStatus());
	}

	@Test
	public void aWrongPasswordShowsTheServersError() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Request());
		type(login, R.id.input_username, "zhangjg");
		type(login, R.id.input_password, "654321");
		tap(login, R.id.btn_login);
		waitForToast("密码错误！");
	}
}
