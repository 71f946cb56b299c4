/*
 * Robolectric tests of the home screen: its tiles, banner, help pages, drawer menu, service city,
 * symptom search, first-use hints and app update offer. Most checks tap a view and use opened() to
 * read which screen the app started, without starting it. opened() also pops that intent from the
 * queue, so every check sees only its own tap. loggedIn registers a user by posting straight to
 * the test server and then logs in on the login screen. Two tests change global state (the located
 * city property, the installed version) for their own run. The city test puts its property back in
 * a finally block.
 */
package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.adv.DoroctKnowListActivity;
import hz.com.xd.android.zyzj.activity.adv.MyDoctorActivity;
import hz.com.xd.android.zyzj.activity.adv.NewListActivity;
import hz.com.xd.android.zyzj.activity.im.ConversationActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ScreendDoctorActivity;
import hz.com.xd.android.zyzj.activity.inquiry.SeekListActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.main.CityListActivity;
import hz.com.xd.android.zyzj.activity.main.ServiceActivity;
import hz.com.xd.android.zyzj.activity.main.ServiceDetailsActivity;
import hz.com.xd.android.zyzj.activity.main.SoDoctorActivity;
import hz.com.xd.android.zyzj.activity.main.message.AskExamineListActivity;
import hz.com.xd.android.zyzj.activity.main.photo.PhotoMainOldActivity;
import hz.com.xd.android.zyzj.activity.mydata.AboutActivity;
import hz.com.xd.android.zyzj.activity.mydata.ManagerAddresActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.mydata.SettingMainActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.OrderActivity;
import hz.com.xd.android.zyzj.activity.setting.books.MyBookListActivity;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorListActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitListActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;
import hz.com.xd.android.zyzj.common.data.ComSava;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.HintWelcomeBean;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home: tiles, banner, help, the drawer menu, the service city, search, first-use hints and the app update. */
public class HomeJobsTest extends AppTestBase {
	/**
	 * One password shared by every user this class registers.
	 */
	static final String PW = "abc12345";

	/** Lets delayed posts come due. */
	static void later(int millis) {
		// Advances the main looper clock so handlers posted with a delay run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void tapRow(AdapterView<?> list, int position) {
		// Passes the position as the id too, for listeners that read either.
		list.performItemClick(null, position, position);
	}

	/** The class of the next screen the app starts, without starting it. */
	static String opened() {
		// A one-element array lets the lambda store the intent it found, since a lambda cannot
		// assign a local variable.
		Intent[] started = new Intent[1];
		// getNextStartedActivity pops the intent, so the screen is recorded but never created.
		waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return started[0].getComponent().getClassName();
	}

	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns "" when no dialog has been shown or the latest has no tv_content view.
		TextView content = d == null ? null : d.findViewById(R.id.tv_content);
		return content == null ? "" : content.getText().toString();
	}

	/** A user registered before the test begins (as the registration screens do), logged in on the login screen. */
	static void loggedIn(String phone) throws Exception {
		// The code request must come first: the server only then holds a code for the phone, which
		// the registration post passes back.
		post("common/sendcode.do", "phone_num=" + phone);
		post("patient/reg.do", "phone_num=" + phone + "&passwd=" + PW + "&code=" + server.smsCode(phone));
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.ed_account)).setText(phone);
		((EditText) login.findViewById(R.id.ed_password)).setText(PW);
		// Logs in through the screen rather than the server, so the app stores its own session.
		click(login, R.id.btn_logon_ok);
		waitFor(login::isFinishing);
		// Lets the app's delayed posts after login run before the test continues.
		later(100);
	}

	static String post(String path, String form) throws Exception {
		// Paths are relative to /medical_app/ on the same local server the app uses; the body is
		// returned decoded as UTF-8.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/medical_app/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void tilesBannerAndHelpOpenTheirScreens() throws Exception {
		loggedIn("13700090001");
		MainActivity main = start(MainActivity.class, new Intent());
		AdapterView<?> tiles = main.findViewById(R.id.gv_content);
		// Tile positions 0 to 3 map in order to these screens.
		Class<?>[] screens = { ScreendDoctorActivity.class, PhotoMainOldActivity.class, MyDoctorActivity.class, NewListActivity.class };
		for (int i = 0; i < screens.length; i++) {
			tapRow(tiles, i);
			assertEquals(screens[i].getName(), opened());
		}
		// The banner under the tiles opens the doctor-knowledge list.
		click(main, R.id.rl_mianAd);
		assertEquals(DoroctKnowListActivity.class.getName(), opened());
		click(main, R.id.iv_service);
		ServiceActivity help = next(ServiceActivity.class);
		// Help row 2 opens its details page, which explains where orders are opened.
		tapRow(help.findViewById(R.id.nlv_content), 2);
		assertTrue(visibleText(next(ServiceDetailsActivity.class)).contains("在“出诊记录”或“看病记录”里打开订单"));
		click(help, R.id.ll_servePhone);
		// The service phone row shows a dialog with the phone number instead of dialling.
		assertEquals("客服电话400-100-200", dialogText());
	}

	@Test
	public void signedOutUserIsAskedToLogInForConsult() {
		// No user logs in here. Consulting (tile 0) sends the user to login first, while news
		// (tile 3) opens without login.
		MainActivity main = start(MainActivity.class, new Intent());
		tapRow(main.findViewById(R.id.gv_content), 0);
		assertEquals(LoginActivity.class.getName(), opened());
		tapRow(main.findViewById(R.id.gv_content), 3);
		assertEquals(NewListActivity.class.getName(), opened());
	}

	@Test
	public void drawerRowsOpenTheirScreensAndTheLastLogsOut() throws Exception {
		loggedIn("13700090002");
		MainActivity main = start(MainActivity.class, new Intent());
		// The left button opens the drawer menu.
		click(main, R.id.tv_lbtn);
		ListView menu = main.findViewById(R.id.lv_menu);
		// There are eleven rows; the last one logs out and opens login, which is why it ends the
		// screen list.
		assertEquals(11, menu.getCount());
		Class<?>[] screens = { AskExamineListActivity.class, MyVisitListActivity.class, MyBookListActivity.class,
				RecordOrdersettingActivity.class, SeekDoctorListActivity.class, OrderActivity.class, ManagerAddresActivity.class,
				MyDataActivity.class, AboutActivity.class, SettingMainActivity.class, LoginActivity.class };
		for (int i = 0; i < screens.length; i++) {
			tapRow(menu, i);
			assertEquals(screens[i].getName(), opened());
		}
		// Logging out clears both the login flag and the saved password.
		assertFalse(MySharedPreferences.getInstance().getIsLogin(main));
		assertEquals("", MySharedPreferences.getInstance().getUserPassWord(main));
		// After logout, the orders row (5) now asks for login, while the about row (8) still opens
		// directly.
		tapRow(menu, 5);
		assertEquals(LoginActivity.class.getName(), opened());
		tapRow(menu, 8);
		assertEquals(AboutActivity.class.getName(), opened());
	}

	@Test
	public void uncoveredCityAsksToPickOneAndHomeShowsThePick() {
		// Sets the located city to one outside the service list for this test.
		System.setProperty("baidu.location.city", "拉萨市");
		try {
			HintWelcomeBean seen = new HintWelcomeBean();
			// Marks the welcome guide as seen so the splash screen goes to home instead of the
			// guide.
			seen.welcome = 1;
			MySharedPreferences.getInstance().setMainHint(app(), seen);
			start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
			// the city list stays from earlier tests: wait until the splash has been located and opens home
			waitFor(() -> ComSava.getInstance(app()).getData().rows.size() == 3 && shadowOf(app()).peekNextStartedActivity() != null);
			Intent toHome = shadowOf(app()).getNextStartedActivity();
			// Home is built from the splash screen's own intent so any extras it carries reach the
			// screen.
			ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, toHome).setup();
			assertEquals("你所在的城市暂未开通服务，是否切换城市", dialogText());
			// Confirming the dialog opens the city list.
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
			CityListActivity cities = next(CityListActivity.class);
			ListView list = cities.findViewById(R.id.lv_content);
			// Waits until the three service cities are listed before tapping row 0.
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
			tapRow(list, 0);
			// The right button confirms the pick and closes the list.
			click(cities, R.id.RButton);
			assertTrue(cities.isFinishing());
			// Pausing and resuming home makes it read the saved city again; 杭州市 is row 0.
			home.pause().resume();
			assertEquals("杭州市", ((TextView) home.get().findViewById(R.id.tv_cityName)).getText().toString());
		} finally {
			// Restores the default city so later tests are located in 杭州市.
			System.setProperty("baidu.location.city", "杭州市");
		}
	}

	@Test
	public void searchBySymptomListsItsDoctorsAndAnEmptySearchIsRefused() {
		// Search works without logging in.
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_so);
		SoDoctorActivity so = next(SoDoctorActivity.class);
		ViewGroup tags = so.findViewById(R.id.lll_content);
		waitFor(() -> tags.getChildCount() > 0);
		// Searching before any tag is chosen is refused; no screen starts within 200 ms.
		click(so, R.id.tv_sss);
		settle(200);
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Tags load from the server, so the insomnia tag is found by its text rather than its
		// position.
		for (int i = 0; i < tags.getChildCount(); i++) {
			TextView tag = tags.getChildAt(i).findViewById(R.id.tv_text);
			if (tag.getText().toString().equals("失眠"))
				tag.performClick();
		}
		click(so, R.id.tv_sss);
		SeekListActivity found = next(SeekListActivity.class);
		waitFor(() -> visibleText(found).contains("张仲和"));
		ListView doctors = ((PullToRefreshListView) found.findViewById(R.id.prlv_content)).getRefreshableView();
		// Header and footer views are subtracted so only doctor rows count; two doctors treat
		// insomnia.
		assertEquals(2, doctors.getCount() - doctors.getHeaderViewsCount() - doctors.getFooterViewsCount());
	}

	@Test
	public void firstUseHintShowsOnceAndStaysDismissed() throws Exception {
		loggedIn("13700090003");
		MainActivity main = start(MainActivity.class, new Intent());
		// A new user sees the first-use hint on home.
		assertTrue(visibleText(main).contains("我知道了"));
		click(main, R.id.iv_ok);
		later(100);
		assertFalse(visibleText(main).contains("我知道了"));
		// A second home screen no longer shows it, so the dismissal is saved, not just hidden.
		assertFalse(visibleText(start(MainActivity.class, new Intent())).contains("我知道了"));
		// The chat screen has its own hint, shown once on its first opening.
		ConversationActivity chat = MessageJobsTest.consult(1, "张仲和");
		assertTrue(visibleText(chat).contains("我知道了"));
		click(chat, R.id.iv_ok);
		later(100);
		assertFalse(visibleText(chat).contains("我知道了"));
	}

	@Test
	public void olderInstallIsOfferedTheNewVersionAndAnUnsignedDownloadIsNotInstalled() {
		// Reports the installed version as 0.9, below the 1.0 the server offers, so home offers
		// the update.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
		// With external storage mounted, the app can queue the download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		start(MainActivity.class, new Intent());
		waitFor(() -> dialogText().startsWith("发现新版本:1.0"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		DownloadManager downloads = (DownloadManager) app().getSystemService(DownloadManager.class);
		// Exactly one download is requested, and it points at the APK on the test server.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/medical_app/download/zyzj.apk",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// Announces the download as finished; the downloaded file is not installed, so the app
		// shows a toast and starts no install screen.
		app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		later(100);
		assertEquals("下载失败，请去应用商城下载！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
