/*
 * Tests the app's account screens with a logged-in user: the profile name edit, feedback, settings
 * with a password change, the about page and log out. They also cover the tile that needs a login
 * and a token the server no longer accepts. The login helpers come from LoginJobsTest, and each
 * test uses its own phone number on the server that the JVM shares. Results are checked on screen,
 * in stored preferences, and again after the home screen is restarted.
 */
package hz.com.xd.android.zyzj;

import static hz.com.xd.android.zyzj.LoginJobsTest.PW;
import static hz.com.xd.android.zyzj.LoginJobsTest.error;
import static hz.com.xd.android.zyzj.LoginJobsTest.home;
import static hz.com.xd.android.zyzj.LoginJobsTest.logIn;
import static hz.com.xd.android.zyzj.LoginJobsTest.loggedInHome;
import static hz.com.xd.android.zyzj.LoginJobsTest.restart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.EditText;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.adv.MyDoctorActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.mydata.AboutActivity;
import hz.com.xd.android.zyzj.activity.mydata.EdiTDataActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.mydata.PasswordChangeActivity;
import hz.com.xd.android.zyzj.activity.mydata.SettingMainActivity;
import hz.com.xd.android.zyzj.activity.mydata.SuggestActivitiy;
import hz.com.xd.android.zyzj.activity.welcome.WelcomActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My account (profile, feedback, settings, password, about, log out) and the login guard. */
public class AccountJobsTest extends AppTestBase {
	/**
	 * Set by myData so the log-out test can bring this same home screen back with back(home).
	 */
	ActivityController<MainActivity> home;

	/** A logged-in user opens "my account" from the home header. */
	ActivityController<MyDataActivity> myData(String phone) {
		home = loggedInHome(phone);
		click(home.get(), R.id.rl_login);
		// nextC waits for the started intent and checks it names MyDataActivity before creating
		// it.
		return nextC(MyDataActivity.class);
	}

	@Test
	public void editNameIsKeptByServer() {
		ActivityController<MyDataActivity> my = myData("13900000201");
		// The number is shown masked: for 13900000201 the middle four digits give way to stars,
		// which reads 139****0201.
		assertEquals("139****0201", text(my.get(), R.id.tv_phone));
		click(my.get(), R.id.rl_head);
		EdiTDataActivity edit = next(EdiTDataActivity.class);
		click(edit, R.id.rl_name);
		// The name field opens a dialog; the latest dialog is that one, holding the input and its
		// OK button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_dialog_content)).setText("小王");
		dialog.findViewById(R.id.tv_dialog_ok).performClick();
		click(edit, R.id.RButton);
		waitFor(edit::isFinishing);
		// back resumes the account screen so it takes the reply again and shows the new name.
		assertEquals("小王", text(back(my), R.id.tv_name));
		MainActivity main = (MainActivity) restart(MainActivity.class);
		settle(100);
		// After a restart the home header still shows the name, so the change was kept and not
		// just shown locally.
		assertEquals("小王", text(main, R.id.tv_login));
	}

	@Test
	public void feedbackNeedsText() {
		click(myData("13900000202").get(), R.id.tv_tousu);
		SuggestActivitiy suggest = next(SuggestActivitiy.class);
		click(suggest, R.id.bt_tj);
		// There is nothing to wait on, so the test settles and then reads the empty-content toast.
		settle(300);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(suggest.isFinishing());
		type(suggest, R.id.et_content, "预约很方便，希望增加夜间门诊");
		click(suggest, R.id.bt_tj);
		waitFor(suggest::isFinishing);
		assertEquals("意见反馈提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordInSettings() {
		click(myData("13900000203").get(), R.id.tv_setting);
		AdapterView<?> rows = next(SettingMainActivity.class).findViewById(R.id.lv_content);
		// performItemClick takes position and id; row 0 opens the welcome screen and row 1 the
		// password change.
		rows.performItemClick(null, 0, 0);
		next(WelcomActivity.class);
		rows.performItemClick(null, 1, 1);
		PasswordChangeActivity change = next(PasswordChangeActivity.class);
		type(change, R.id.ed_pass, "newpass456");
		type(change, R.id.ed_pass2, "newpass457");
		click(change, R.id.btn_logon_ok);
		// Mismatched entries put the error on the second field and send nothing.
		assertEquals("两次密码不一致", error(change, R.id.ed_pass2));
		type(change, R.id.ed_pass2, "newpass456");
		click(change, R.id.btn_logon_ok);
		waitFor(change::isFinishing);
		Activity main = restart(MainActivity.class);
		settle(100);
		// After the change, the restarted home still shows this user's masked number.
		assertEquals("139****0203", text(main, R.id.tv_logTs));
	}

	@Test
	public void aboutShowsVersion() {
		click(myData("13900000204").get(), R.id.tv_about);
		assertEquals("版本 1.0", text(next(AboutActivity.class), R.id.tv_content));
	}

	@Test
	public void logOutLeavesHomeLoggedOut() {
		click(myData("13900000205").get(), R.id.tv_logOut);
		// Log out opens the login screen and clears the stored password to an empty string.
		next(LoginActivity.class);
		assertEquals("未登录", text(back(home), R.id.tv_login));
		assertEquals("", MySharedPreferences.getInstance().getUserPassWord(app()));
		Activity main = restart(MainActivity.class);
		settle(100);
		assertEquals("未登录", text(main, R.id.tv_login));
	}

	@Test
	public void guardedTileOpensAfterLogin() {
		ActivityController<MainActivity> home = home("13900000206");
		AdapterView<?> tiles = home.get().findViewById(R.id.gv_content);
		// Tile 2 needs a login: logged out, it opens LoginActivity first.
		tiles.performItemClick(null, 2, 2);
		logIn(next(LoginActivity.class), "13900000206", PW);
		back(home);
		// The same tile, clicked after login and with the home screen back in front, now opens the
		// doctor screen.
		tiles.performItemClick(null, 2, 2);
		next(MyDoctorActivity.class);
	}

	@Test
	public void expiredTokenSendsToLogin() {
		ActivityController<MyDataActivity> my = myData("13900000207");
		// A token the server does not know makes the next save fail, so the app opens login and
		// clears its logged-in flag.
		MySharedPreferences.getInstance().setToken(RuntimeEnvironment.getApplication(), "expired");
		click(my.get(), R.id.rl_head);
		click(next(EdiTDataActivity.class), R.id.RButton);
		next(LoginActivity.class);
		assertFalse(MySharedPreferences.getInstance().getIsLogin(my.get()));
	}
}
