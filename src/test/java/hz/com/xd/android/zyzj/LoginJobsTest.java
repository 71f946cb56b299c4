package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.login.FindPasswordActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.login.RegisterPhoneActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;
import hz.com.xd.android.zyzj.activity.welcome.WelcomActivity;
import hz.com.xd.android.zyzj.common.data.ComSava;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.HintWelcomeBean;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Start, welcome guide, log in, registration and password reset, as a user goes through them. */
public class LoginJobsTest extends AppTestBase {
	static final String PW = "secret123";

	/** Lets delayed posts (the splash's location start, the login screen's auto-login) come due. */
	static void later(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills the registration screen with the code the server sent by SMS and registers. */
	static void registerOn(RegisterPhoneActivity reg, String phone, String pw) {
		type(reg, R.id.ed_tel, phone);
		click(reg, R.id.tv_validate_code2);
		waitFor(() -> server.smsCode(phone) != null);
		type(reg, R.id.ed_validate_code1, server.smsCode(phone));
		type(reg, R.id.ed_passwd, pw);
		click(reg, R.id.btn_time);
		waitFor(reg::isFinishing);
	}

	static void register(String phone) {
		registerOn(start(RegisterPhoneActivity.class, new Intent()), phone, PW);
	}

	/** Logs in on the login screen and waits until it closes. */
	static void logIn(LoginActivity login, String phone, String pw) {
		type(login, R.id.ed_account, phone);
		type(login, R.id.ed_password, pw);
		click(login, R.id.btn_logon_ok);
		waitFor(login::isFinishing);
	}

	/** The home screen of a registered user who logged in from its header. */
	static ActivityController<MainActivity> loggedInHome(String phone) {
		register(phone);
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		click(home.get(), R.id.rl_login);
		logIn(next(LoginActivity.class), phone, PW);
		back(home);
		later(100);
		return home;
	}

	/** The screen comes back to the front after the one it opened has closed (its requests' replies reach it again). */
	static <T extends Activity> T back(ActivityController<T> c) {
		return c.pause().stop().restart().resume().get();
	}

	static void guideSeen() {
		HintWelcomeBean seen = new HintWelcomeBean();
		seen.welcome = 1;
		MySharedPreferences.getInstance().setMainHint(RuntimeEnvironment.getApplication(), seen);
	}

	@Test
	public void firstRunShowsGuideThenHome() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		later(600);
		WelcomActivity welcome = next(WelcomActivity.class);
		ViewPager pager = welcome.findViewById(R.id.vp_content);
		pager.setCurrentItem(3);
		later(100);
		pager.findViewById(R.id.tv_ok).performClick();
		MainActivity main = next(MainActivity.class);
		later(100);
		assertEquals("杭州市", text(main, R.id.tv_cityName));
		assertEquals("未登录", text(main, R.id.tv_login));
		assertFalse(ComSava.getInstance(main).getData().rows.isEmpty());
	}

	@Test
	public void savedAccountLogsInAtStart() {
		loggedInHome("13900000101");
		guideSeen();
		Robolectric.buildActivity(SplashActivity.class).setup();
		later(600);
		MainActivity main = next(MainActivity.class);
		later(100);
		assertEquals("139****0101", text(main, R.id.tv_logTs));
	}

	@Test
	public void wrongSavedPasswordOpensLogin() {
		loggedInHome("13900000102");
		guideSeen();
		MySharedPreferences.getInstance().setUserPassWord(RuntimeEnvironment.getApplication(), "changed-elsewhere");
		Robolectric.buildActivity(SplashActivity.class).setup();
		later(600);
		LoginActivity login = next(LoginActivity.class);
		assertEquals("13900000102", text(login, R.id.ed_account));
	}

	@Test
	public void logInShowsUserOnHome() {
		MainActivity main = loggedInHome("13900000103").get();
		assertEquals("13900000103", text(main, R.id.tv_login));
		assertEquals("139****0103", text(main, R.id.tv_logTs));
	}

	@Test
	public void malformedPhoneRefusedBeforeRequest() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.ed_account, "1390000");
		type(login, R.id.ed_password, PW);
		click(login, R.id.btn_logon_ok);
		settle(500);
		assertNotNull(((EditText) login.findViewById(R.id.ed_account)).getError());
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerFromLoginLogsIn() {
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = c.get();
		click(login, R.id.btn_logon_zc);
		registerOn(next(RegisterPhoneActivity.class), "13900000104", PW);
		back(c);
		later(900);
		waitFor(login::isFinishing);
		assertTrue(MySharedPreferences.getInstance().getIsLogin(login));
		assertEquals("13900000104", MySharedPreferences.getInstance().getUserData(login).name);
	}

	@Test
	public void wrongCodeRefused() {
		RegisterPhoneActivity reg = start(RegisterPhoneActivity.class, new Intent());
		type(reg, R.id.ed_tel, "13900000105");
		click(reg, R.id.tv_validate_code2);
		waitFor(() -> server.smsCode("13900000105") != null);
		String code = server.smsCode("13900000105");
		type(reg, R.id.ed_validate_code1, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.ed_passwd, PW);
		click(reg, R.id.btn_time);
		settle(1000);
		assertFalse(reg.isFinishing());
		assertEquals(code, server.smsCode("13900000105"));
	}

	@Test
	public void registeredPhoneGetsNoCode() {
		register("13900000106");
		RegisterPhoneActivity reg = start(RegisterPhoneActivity.class, new Intent());
		type(reg, R.id.ed_tel, "13900000106");
		click(reg, R.id.tv_validate_code2);
		settle(1000);
		assertNull(server.smsCode("13900000106"));
		assertEquals("获取验证码", text(reg, R.id.tv_validate_code2));
	}

	@Test
	public void resetPasswordThenLogInWithIt() {
		register("13900000107");
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
		click(c.get(), R.id.btn_find_ps);
		FindPasswordActivity find = next(FindPasswordActivity.class);
		type(find, R.id.ed_tel, "13900000107");
		click(find, R.id.tv_validate_code2);
		waitFor(() -> server.smsCode("13900000107") != null);
		type(find, R.id.ed_validate_code1, server.smsCode("13900000107"));
		type(find, R.id.ed_pass, "newpass456");
		type(find, R.id.ed_pass2, "newpass456");
		click(find, R.id.btn_time);
		waitFor(find::isFinishing);
		logIn(back(c), "13900000107", "newpass456");
	}

	@Test
	public void resetRefusesDifferentPasswords() {
		FindPasswordActivity find = start(FindPasswordActivity.class, new Intent());
		type(find, R.id.ed_tel, "13900000108");
		type(find, R.id.ed_validate_code1, "123456");
		type(find, R.id.ed_pass, "newpass456");
		type(find, R.id.ed_pass2, "newpass789");
		click(find, R.id.btn_time);
		assertEquals("两次密码不一致", ((EditText) find.findViewById(R.id.ed_pass)).getError().toString());
	}
}
