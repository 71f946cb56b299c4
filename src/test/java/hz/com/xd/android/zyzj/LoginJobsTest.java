/*
 * Robolectric tests of start-up, the welcome guide, login, registration and password reset, each
 * driven through the app's screens against the test server. The helpers build on each other:
 * registerOn registers a phone with its SMS code, home registers and then opens home logged out,
 * and loggedInHome also logs in from home's header. restart marks the guide as seen and runs the
 * splash screen again, returning the screen it opens. Because registrations stay on the server,
 * each test uses its own phone number.
 */
package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.login.FindPasswordActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.login.RegisterPhoneActivity;
import hz.com.xd.android.zyzj.activity.login.RunnerAgreementActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;
import hz.com.xd.android.zyzj.activity.welcome.WelcomActivity;
import hz.com.xd.android.zyzj.common.data.ComSava;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.HintWelcomeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Start, welcome guide, log in, registration and password reset, as a user goes through them. */
public class LoginJobsTest extends AppTestBase {
	/**
	 * Password used for every registration in this class, and for the logins that follow.
	 */
	static final String PW = "secret123";

	static String error(Activity a, int id) {
		// String.valueOf turns a missing error into the text "null", so callers can compare
		// against it.
		return String.valueOf(((EditText) a.findViewById(id)).getError());
	}

	/** Asks for the code, types the one the server sent by SMS, and registers. */
	static void registerOn(RegisterPhoneActivity reg, String phone) {
		type(reg, R.id.ed_tel, phone);
		click(reg, R.id.tv_validate_code2);
		// Waits until the server has sent and recorded a code for this phone.
		waitFor(() -> server.smsCode(phone) != null);
		type(reg, R.id.ed_validate_code1, server.smsCode(phone));
		type(reg, R.id.ed_passwd, PW);
		click(reg, R.id.btn_time);
		// The registration screen finishes only after the server accepts the code.
		waitFor(reg::isFinishing);
	}

	static void logIn(LoginActivity login, String phone, String pw) {
		type(login, R.id.ed_account, phone);
		type(login, R.id.ed_password, pw);
		click(login, R.id.btn_logon_ok);
		waitFor(login::isFinishing);
	}

	/** A registered user, logged out, on the home screen. */
	static ActivityController<MainActivity> home(String phone) {
		registerOn(start(RegisterPhoneActivity.class, new Intent()), phone);
		// Home is built directly after registration, so the user is registered but not logged in.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		settle(100);
		return home;
	}

	/** The home screen of a registered user who logged in from its header. */
	static ActivityController<MainActivity> loggedInHome(String phone) {
		ActivityController<MainActivity> home = home(phone);
		// The header's login row opens the login screen; back(home) then returns to home after
		// login finishes.
		click(home.get(), R.id.rl_login);
		logIn(next(LoginActivity.class), phone, PW);
		back(home);
		return home;
	}

	/** The app is started again later, the welcome guide seen. */
	static Activity restart(Class<? extends Activity> expected) {
		HintWelcomeBean seen = new HintWelcomeBean();
		seen.welcome = 1;
		// With the guide marked as seen, the splash screen goes straight to home or login.
		MySharedPreferences.getInstance().setMainHint(RuntimeEnvironment.getApplication(), seen);
		Robolectric.buildActivity(SplashActivity.class).setup();
		return next(expected);
	}

	@Test
	public void firstRunShowsGuideThenHome() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		ViewPager pager = next(WelcomActivity.class).findViewById(R.id.vp_content);
		// Page 3 is the last guide page and holds the button that opens home.
		pager.setCurrentItem(3);
		settle(100);
		pager.findViewById(R.id.tv_ok).performClick();
		MainActivity main = next(MainActivity.class);
		settle(100);
		// Before any login, home shows the located city and "未登录".
		assertEquals("杭州市", text(main, R.id.tv_cityName));
		assertEquals("未登录", text(main, R.id.tv_login));
		// The service city list has been loaded during start-up.
		assertFalse(ComSava.getInstance(main).getData().rows.isEmpty());
	}

	@Test
	public void savedAccountLogsInAtStart() {
		loggedInHome("13900000101");
		Activity main = restart(MainActivity.class);
		settle(100);
		// At restart the saved account logs in by itself, and the header shows the phone with its
		// middle digits masked.
		assertEquals("139****0101", text(main, R.id.tv_logTs));
	}

	@Test
	public void wrongSavedPasswordOpensLogin() {
		loggedInHome("13900000102");
		// A saved password the server no longer accepts makes the restart open login, with the
		// saved phone already filled in.
		MySharedPreferences.getInstance().setUserPassWord(RuntimeEnvironment.getApplication(), "changed-elsewhere");
		assertEquals("13900000102", text(restart(LoginActivity.class), R.id.ed_account));
	}

	@Test
	public void logInShowsUserOnHome() {
		ActivityController<MainActivity> home = home("13900000103");
		click(home.get(), R.id.rl_login);
		LoginActivity login = next(LoginActivity.class);
		// A seven-digit number fails the phone check, and the screen stays open.
		type(login, R.id.ed_account, "1390000");
		type(login, R.id.ed_password, PW);
		click(login, R.id.btn_logon_ok);
		settle(300);
		assertEquals("请输入正确的手机号码", error(login, R.id.ed_account));
		assertFalse(login.isFinishing());
		logIn(login, "13900000103", PW);
		MainActivity main = back(home);
		assertEquals("13900000103", text(main, R.id.tv_login));
		assertEquals("139****0103", text(main, R.id.tv_logTs));
	}

	@Test
	public void registerWithSmsCodeLogsIn() {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		click(c.get(), R.id.btn_logon_zc);
		ActivityController<RegisterPhoneActivity> r = nextC(RegisterPhoneActivity.class);
		click(r.get(), R.id.tv_registration_protocol);
		RunnerAgreementActivity agreement = next(RunnerAgreementActivity.class);
		assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) agreement.findViewById(R.id.wbvAgreement)).getLastLoadedUrl());
		click(agreement, R.id.tvAgree);
		assertTrue(agreement.isFinishing());
		RegisterPhoneActivity reg = back(r);
		type(reg, R.id.ed_tel, "13900000104");
		click(reg, R.id.tv_validate_code2);
		waitFor(() -> server.smsCode("13900000104") != null);
		String code = server.smsCode("13900000104");
		// Picks a code that differs from the real one, so the first registration attempt must
		// fail.
		type(reg, R.id.ed_validate_code1, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.ed_passwd, PW);
		click(reg, R.id.btn_time);
		settle(500);
		assertFalse(reg.isFinishing());
		type(reg, R.id.ed_validate_code1, code);
		click(reg, R.id.btn_time);
		waitFor(reg::isFinishing);
		// After registering, the login screen that opened registration finishes by itself with the
		// new user logged in.
		LoginActivity login = back(c);
		waitFor(login::isFinishing);
		assertTrue(MySharedPreferences.getInstance().getIsLogin(login));
		assertEquals("13900000104", MySharedPreferences.getInstance().getUserData(login).name);
	}

	@Test
	public void registeredPhoneGetsNoCode() {
		// Registers the phone first, so asking for a code again is refused.
		home("13900000105");
		RegisterPhoneActivity reg = start(RegisterPhoneActivity.class, new Intent());
		type(reg, R.id.ed_tel, "13900000105");
		click(reg, R.id.tv_validate_code2);
		settle(500);
		assertNull(server.smsCode("13900000105"));
		// The code button keeps its initial text instead of starting a countdown.
		assertEquals("获取验证码", text(reg, R.id.tv_validate_code2));
	}

	@Test
	public void resetPasswordThenLogInWithIt() {
		home("13900000106");
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		click(c.get(), R.id.btn_find_ps);
		FindPasswordActivity find = next(FindPasswordActivity.class);
		type(find, R.id.ed_tel, "13900000106");
		click(find, R.id.tv_validate_code2);
		waitFor(() -> server.smsCode("13900000106") != null);
		type(find, R.id.ed_validate_code1, server.smsCode("13900000106"));
		type(find, R.id.ed_pass, "newpass456");
		// A mismatched repeat password is caught on the screen before any request is made.
		type(find, R.id.ed_pass2, "newpass789");
		click(find, R.id.btn_time);
		assertEquals("两次密码不一致", error(find, R.id.ed_pass));
		type(find, R.id.ed_pass2, "newpass456");
		click(find, R.id.btn_time);
		waitFor(find::isFinishing);
		// Logging in with the new password succeeds, which shows the reset reached the server.
		logIn(back(c), "13900000106", "newpass456");
	}
}
