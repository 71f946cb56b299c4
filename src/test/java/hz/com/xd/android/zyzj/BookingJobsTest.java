/*
 * Robolectric tests that drive the app's own screens against the local test server to find
 * doctors, open, favourite and unfavourite a profile, and book home and clinic visits. signIn
 * builds a located, registered and logged-in user through the splash, registration and login
 * screens. addBook and the booking screens then read that user's id and token from
 * MySharedPreferences, so signIn must come first in every test that books. quiet() waits until the
 * ControllerActivity request queue is empty and not sleeping; helpers call it after each screen
 * opens so assertions see loaded data. profile, chooseTomorrow and visitInput chain the screens a
 * booking passes through, and paid checks the payment screen it ends on. Each test signs in with
 * its own phone number, because registrations stay on the server and in the shared preferences
 * between tests.
 */
package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.adv.MyDoctorActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ChackBookActivity;
import hz.com.xd.android.zyzj.activity.inquiry.DoctorDetailsActivtiy;
import hz.com.xd.android.zyzj.activity.inquiry.DoctorTimeActivity;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ScreendDoctorActivity;
import hz.com.xd.android.zyzj.activity.inquiry.SeekChooseDetailsActivity;
import hz.com.xd.android.zyzj.activity.inquiry.SeekInputAcitivity;
import hz.com.xd.android.zyzj.activity.inquiry.SeekListActivity;
import hz.com.xd.android.zyzj.activity.inquiry.VisitChooseDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.inquiry.VisitInputActivity;
import hz.com.xd.android.zyzj.activity.inquiry.bean.ChooseTimeBean;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.login.RegisterPhoneActivity;
import hz.com.xd.android.zyzj.activity.welcome.SplashActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.menu.IntentType;
import hz.com.xd.android.zyzj.model.Doctor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10, jobs 1-5: find a doctor, the doctor's profile, book a home or clinic visit, the doctor's time list. */
public class BookingJobsTest extends AppTestBase {

	/** A user as the app makes one: located by the splash screen, registered and logged in through its screens. */
	static void signIn(String phone) {
		// The splash screen runs first so that a location is stored before registration;
		// registering without a stored city would not follow the path a real user takes.
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Advances the main looper clock by one second so the splash screen's delayed posts run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Blocks until the splash screen has written a city into the saved location.
		waitFor(() -> MySharedPreferences.getInstance().getLocrain(app()).get_City() != null);
		RegisterPhoneActivity reg = start(RegisterPhoneActivity.class, new Intent());
		type(reg, R.id.ed_tel, phone);
		reg.findViewById(R.id.tv_validate_code2).performClick();
		// The test server keeps the SMS code it sent for each phone; this waits until one exists
		// for this phone.
		waitFor(() -> server.smsCode(phone) != null);
		type(reg, R.id.ed_validate_code1, server.smsCode(phone));
		type(reg, R.id.ed_passwd, "secret123");
		reg.findViewById(R.id.btn_time).performClick();
		// The registration screen finishes itself only after the server accepts the registration.
		waitFor(reg::isFinishing);
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.ed_account, phone);
		type(login, R.id.ed_password, "secret123");
		login.findViewById(R.id.btn_logon_ok).performClick();
		waitFor(login::isFinishing);
		// The empty loop pops every queued started-activity intent. After it, the test's next
		// getNextStartedActivity or nextC sees only screens the test itself opens, not the splash
		// or login follow-ups.
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
	}

	/** A patient record book of the signed-in user, added at the server as the record book screens would. */
	static void addBook(String name) throws Exception {
		MySharedPreferences prefs = MySharedPreferences.getInstance();
		// The name is URL-encoded because it is usually Chinese, while the other fields are fixed
		// ASCII. user_id and token come from the signed-in session, so signIn must have run.
		String form = "user_id=" + prefs.getUserData(app()).user_id + "&token=" + prefs.getToken(app()) + "&sex=1&age=40&symptom=s&title=t&name="
				+ URLEncoder.encode(name, "UTF-8");
		// Targets the same local server and port that the app talks to.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/medical_app/patient/addmedicalrecordbook.do").openConnection();
		// setDoOutput makes HttpURLConnection send a POST with the form as its body.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response makes the request complete before the method returns; the body
		// itself is ignored.
		c.getInputStream().readAllBytes();
	}

	/**
	 * Clicks the item at position with a null view and id 0. The app's item listener therefore has
	 * to work from the position alone.
	 */
	static void tap(Activity a, int id, int position) {
		((AdapterView<?>) a.findViewById(id)).performItemClick(null, position, 0);
	}

	static void enter(Activity a, int id) {
		// Sends only the key-down of Enter to the view, which is what the search field reacts to.
		a.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** Waits for the doctor list to answer; returns its heading and the doctors' names, or its empty hint. */
	static String doctors(SeekListActivity list) {
		// PullToRefreshListView wraps a ListView; its adapter is what holds the rows.
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.prlv_content)).getRefreshableView();
		// Waits for the list request before reading headings or rows.
		quiet();
		StringBuilder sb = new StringBuilder(text(list, R.id.tv_ksName));
		// Collects names only while no view with id 10001 exists. Adapter items that are not
		// Doctor objects are skipped, so only doctor rows add names.
		for (int i = 0; list.findViewById(10001) == null && i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) instanceof Doctor) {
				sb.append(' ').append(((Doctor) lv.getAdapter().getItem(i)).name);
			}
		}
		// When the view with id 10001 is present, the result is the heading followed by the
		// empty-list hint. For example, "【头痛】 暂无医生在线" instead of "【头痛】 张仲和 王德明".
		return list.findViewById(10001) != null ? sb + " 暂无医生在线" : sb.toString();
	}

	/** Waits until every queued request has been answered, as a user waits for a screen to load. */
	static void quiet() {
		ControllerActivity q = ControllerActivity.getInstance();
		// Gives a just-started screen 200 ms to queue its requests. Without it the queue could
		// still be empty and the wait below would pass before anything was sent.
		settle(200);
		waitFor(() -> q._commandList.isEmpty() && !q.isSleep);
	}

	/** Like next(), but keeps the controller so the test can come back to the screen. */
	public static <T extends Activity> ActivityController<T> nextC(Class<T> cls) {
		// Called through AppTestBase explicitly because this static method hides the inherited
		// one; an unqualified call would recurse.
		ActivityController<T> c = AppTestBase.nextC(cls);
		quiet();
		return c;
	}

	/** The profile as the doctor list opens it. */
	static ActivityController<DoctorDetailsActivtiy> profile(int doctorId) {
		// Passes the doctor id under "id", the extra the profile screen reads, and runs the screen
		// through create, start and resume.
		ActivityController<DoctorDetailsActivtiy> c = Robolectric.buildActivity(DoctorDetailsActivtiy.class,
				new Intent(app(), DoctorDetailsActivtiy.class).putExtra("id", doctorId)).setup();
		quiet();
		return c;
	}

	/** On a choose screen: tomorrow, then the time slot at position; returns the slot's name. */
	static String chooseTomorrow(Activity choose, int position) {
		// The slot list is looked up before the waits so its adapter can be read after the taps.
		AdapterView<?> slots = choose.findViewById(R.id.nslv_item);
		quiet();
		// Position 1 of the day grid is the day after today; tapping it reloads the slots for that
		// day.
		tap(choose, R.id.ngv_content, 1);
		tap(choose, R.id.nslv_item, position);
		// The slot name comes from the adapter's ChooseTimeBean at the same position that was
		// tapped, e.g. "23:00" for position 2 on doctor 3's clinic screen.
		return ((ChooseTimeBean) slots.getAdapter().getItem(position)).name;
	}

	/** Profile of doctorId, home visit button, tomorrow at slot position, OK: the input screen with its record book loaded. */
	static ActivityController<VisitInputActivity> visitInput(int doctorId, int position) {
		// btn_list_2 is the profile's home-visit button.
		profile(doctorId).get().findViewById(R.id.btn_list_2).performClick();
		VisitChooseDetailsNewActivity choose = nextC(VisitChooseDetailsNewActivity.class).get();
		chooseTomorrow(choose, position);
		choose.findViewById(R.id.btn_ok).performClick();
		ActivityController<VisitInputActivity> input = nextC(VisitInputActivity.class);
		// The "修改" label appears once the input screen has loaded a record book; without one the
		// booking tests below could not pay.
		assertEquals("修改", text(input.get(), R.id.tv_checkBook));
		return input;
	}

	static PayExamineActivity paid(IntentType type) {
		PayExamineActivity pay = nextC(PayExamineActivity.class).get();
		// The payment screen is told which kind of order it pays by the IntentIndex extra.
		assertEquals(type, pay.getIntent().getSerializableExtra("IntentIndex"));
		// getIntExtra returns 0 when "id" is missing, so a positive value means the server created
		// an order.
		assertTrue(pay.getIntent().getIntExtra("id", 0) > 0);
		return pay;
	}

	static void noScreenStarted() {
		// Absence cannot be waited for, so this gives any refused action 500 ms to start a screen,
		// then checks that none was started.
		settle(500);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void findDoctorByDepartmentKeywordAndSymptomInTheCity() {
		// Each test uses its own phone number because the server keeps earlier registrations.
		signIn("13900010001");
		// Tile 0 of the home grid opens the doctor search screen.
		tap(start(MainActivity.class, new Intent()), R.id.gv_content, 0);
		ScreendDoctorActivity screen = nextC(ScreendDoctorActivity.class).get();
		// Row 1 of the department list opens the doctor list for that department.
		tap(screen, R.id.nsl_ks, 1);
		SeekListActivity byDept = nextC(SeekListActivity.class).get();
		String shown = doctors(byDept);
		// The shown text is the assertion message, so a failure prints what the list actually
		// held.
		assertTrue(shown, shown.contains("【妇科】") && shown.contains("李素琴") && !shown.contains("张仲和"));
		// the filter panel: a typed keyword is searched as typed
		type(byDept, R.id.et_seek, "张仲和");
		enter(byDept, R.id.et_seek);
		shown = doctors(byDept);
		assertTrue(shown, shown.contains("张仲和") && !shown.contains("李素琴"));
		// the right button goes back to the search screen; a symptom tile lists the city's doctors for it
		byDept.findViewById(R.id.RButton).performClick();
		ScreendDoctorActivity again = nextC(ScreendDoctorActivity.class).get();
		// Row 1 of the symptom grid lists the city's doctors for that symptom.
		tap(again, R.id.nsl_zb, 1);
		SeekListActivity bySymptom = nextC(SeekListActivity.class).get();
		shown = doctors(bySymptom);
		assertTrue(shown, shown.contains("【头痛】") && shown.contains("张仲和") && shown.contains("王德明") && !shown.contains("李素琴"));
		// eczema is treated only in Shanghai: nobody in Hangzhou
		tap(bySymptom, R.id.nlv_type, 5);
		assertTrue(doctors(bySymptom).contains("暂无医生在线"));
	}

	@Test
	public void profileFavouriteAndMyDoctors() {
		signIn("13900010002");
		MainActivity main = start(MainActivity.class, new Intent());
		// Opens doctor 2's profile as the doctor list would, with the home screen already running
		// underneath.
		ActivityController<DoctorDetailsActivtiy> profile = profile(2);
		String shown = visibleText(profile.get());
		assertTrue(shown, shown.contains("李素琴") && shown.contains("杭州市中医院") && shown.contains("预约出诊") && shown.contains("预约看病"));
		// The favourite row toggles; its label flips from "收藏医生" to "已收藏" once the server answers.
		profile.get().findViewById(R.id.rl_sc).performClick();
		waitFor(() -> text(profile.get(), R.id.tv_sc).equals("已收藏"));
		// Tile 2 of the home grid opens the user's favourite doctors.
		tap(main, R.id.gv_content, 2);
		MyDoctorActivity mine = nextC(MyDoctorActivity.class).get();
		waitFor(() -> visibleText(mine).contains("李素琴"));
		// back(profile) brings the profile to the front again, and the same row then removes the
		// favourite.
		back(profile).findViewById(R.id.rl_sc).performClick();
		waitFor(() -> text(profile.get(), R.id.tv_sc).equals("收藏医生"));
		tap(main, R.id.gv_content, 2);
		MyDoctorActivity none = nextC(MyDoctorActivity.class).get();
		// The list cannot be waited on for something to disappear, so a fixed pause lets it load
		// first.
		settle(500);
		assertFalse(visibleText(none).contains("李素琴"));
	}

	@Test
	public void bookHomeVisitWithAPatientChosenFromTheRecordBooks() throws Exception {
		signIn("13900010003");
		addBook("王芳");
		addBook("李明");
		// With two record books, the input screen preselects 李明, as the next line checks.
		ActivityController<VisitInputActivity> input = visitInput(1, 0);
		assertEquals("姓名:李明", text(input.get(), R.id.tv_named));
		input.get().findViewById(R.id.tv_checkBook).performClick();
		// The record-book link starts the book picker for a result. Its intent is taken here so
		// the picker can be built from it and the result sent back.
		Intent pick = shadowOf(app()).getNextStartedActivity();
		ChackBookActivity books = Robolectric.buildActivity(ChackBookActivity.class, pick).setup().get();
		waitFor(() -> visibleText(books).contains("王芳"));
		((PullToRefreshListView) books.findViewById(R.id.lv_content)).getRefreshableView().performItemClick(null, 2, 0);
		books.findViewById(R.id.bt_ok).performClick();
		// Delivers the picker's result intent to the input screen under the original request
		// intent, standing in for the framework's activity-result callback.
		shadowOf(back(input)).receiveResult(pick, 0, shadowOf(books).getResultIntent());
		assertEquals("姓名:王芳", text(input.get(), R.id.tv_named));
		type(input.get(), R.id.et_phone, "13900010003");
		// A visit without an address is refused: no screen starts, and the address field gets the
		// error shown below.
		input.get().findViewById(R.id.tv_pay).performClick();
		noScreenStarted();
		assertEquals("请输入出诊地址", ((EditText) input.get().findViewById(R.id.et_addres)).getError().toString());
		type(input.get(), R.id.et_addres, "杭州市西湖区文三路90号");
		input.get().findViewById(R.id.tv_pay).performClick();
		PayExamineActivity pay = paid(IntentType.Visit);
		// 12:00 is the time of slot 0 tomorrow for doctor 1; the payment screen shows it with the
		// address.
		waitFor(() -> visibleText(pay).contains("12:00") && visibleText(pay).contains("文三路90号"));
	}

	@Test
	public void aTimeAlreadyBookedAsksToPayTheFirstOrder() throws Exception {
		signIn("13900010004");
		addBook("王芳");
		int first = 0;
		// Books the same doctor, day and slot twice. Only the first attempt reaches payment, and
		// its order id is kept.
		for (int i = 0; i < 2; i++) {
			VisitInputActivity input = visitInput(1, 1).get();
			type(input, R.id.et_phone, "13900010004");
			type(input, R.id.et_addres, "杭州市西湖区文三路90号");
			input.findViewById(R.id.tv_pay).performClick();
			if (i == 0) {
				first = paid(IntentType.Visit).getIntent().getIntExtra("id", 0);
			}
		}
		// The second attempt's answer comes back asynchronously, so the test waits for the dialog
		// to be showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您已预约过此时间，请先支付", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.tv_dialog_ok).performClick();
		// Confirming the dialog opens payment for the first order, not a new one.
		assertEquals(first, paid(IntentType.Visit).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void aSlotChosenOnAnotherDayIsNotKept() {
		signIn("13900010005");
		profile(1).get().findViewById(R.id.btn_list_2).performClick();
		VisitChooseDetailsNewActivity choose = nextC(VisitChooseDetailsNewActivity.class).get();
		// Picks slot 0 of tomorrow, then switches to day 2. The chosen slot is dropped, so OK
		// below must start nothing.
		chooseTomorrow(choose, 0);
		tap(choose, R.id.ngv_content, 2);
		choose.findViewById(R.id.btn_ok).performClick();
		noScreenStarted();
	}

	@Test
	public void bookClinicVisit() throws Exception {
		signIn("13900010006");
		addBook("王芳");
		DoctorDetailsActivtiy profile = profile(3).get();
		profile.findViewById(R.id.btn_list_2).performClick();
		// Doctor 3's home-visit button starts nothing.
		noScreenStarted(); // this doctor makes no home visits
		profile.findViewById(R.id.btn_list_3).performClick();
		SeekChooseDetailsActivity choose = nextC(SeekChooseDetailsActivity.class).get();
		// Clinic slot 2 of doctor 3 tomorrow is 23:00; the input screen must show the same time.
		assertEquals("23:00", chooseTomorrow(choose, 2));
		choose.findViewById(R.id.btn_ok).performClick();
		SeekInputAcitivity input = nextC(SeekInputAcitivity.class).get();
		assertTrue(text(input, R.id.tv_time).contains("23:00"));
		// A three-digit phone is rejected with a field error before anything is sent.
		type(input, R.id.et_phone, "123");
		input.findViewById(R.id.tv_pay).performClick();
		noScreenStarted();
		assertEquals("请输入联系人手机号码", ((EditText) input.findViewById(R.id.et_phone)).getError().toString());
		type(input, R.id.et_phone, "13900010006");
		// The bad-habit text is stored in the record book, which the server query at the end reads
		// back.
		type(input, R.id.tv_bad, "饮酒");
		input.findViewById(R.id.tv_pay).performClick();
		PayExamineActivity pay = paid(IntentType.Seek);
		waitFor(() -> visibleText(pay).contains("王德明"));
		// Reads the signed-in user's first record book from the server through
		// BookAndAddressJobsTest's query helper.
		JsonObject book = BookAndAddressJobsTest.api("patient/mymedicalrecordbook.do", "start=0").getAsJsonArray("rows").get(0).getAsJsonObject();
		assertEquals("饮酒", book.get("bad_habits").getAsString());
	}

	@Test
	public void doctorTimeListBooksTheTimeTapped() throws Exception {
		signIn("13900010007");
		addBook("王芳");
		profile(4).get().findViewById(R.id.btn_list_3).performClick();
		SeekChooseDetailsActivity choose = nextC(SeekChooseDetailsActivity.class).get();
		// The right button of the clinic choose screen opens the doctor's time list.
		choose.findViewById(R.id.RButton).performClick();
		DoctorTimeActivity times = nextC(DoctorTimeActivity.class).get();
		AdapterView<?> rows = times.findViewById(R.id.nsl_content);
		assertTrue(rows.getAdapter().getCount() > 0);
		String row = visibleText(times);
		assertTrue(row, row.contains("看病预约时间："));
		// Tapping a row books that time directly; the input screen shows a whole-hour time such as
		// "09:00".
		rows.performItemClick(null, 0, 0);
		SeekInputAcitivity input = nextC(SeekInputAcitivity.class).get();
		assertTrue(text(input, R.id.tv_time), text(input, R.id.tv_time).matches(".*\\d\\d:00.*"));
		type(input, R.id.et_phone, "13900010007");
		input.findViewById(R.id.tv_pay).performClick();
		paid(IntentType.Seek);
	}
}
