/*
 * Robolectric tests for paying a home-visit booking and for the home-visit and clinic-booking
 * records. call posts forms straight to the local test server and asserts a "0000" result code.
 * bookedUser uses it to register a user and create an order before any screen opens. Each test
 * then logs in through the login screen, opens a list from the drawer and taps its first row.
 * status re-reads an order from the server with the token the app saved, so screen actions can be
 * checked against server state.
 */
package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineActivity;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineFinishActivity;
import hz.com.xd.android.zyzj.activity.inquiry.PayExamineWaitActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderActivity;
import hz.com.xd.android.zyzj.activity.setting.order.OffOrderHintActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorListActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitListActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.wxapi.WXPayEntryActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10, jobs 6 and 7: pay for a booking, my clinic bookings and home visits. */
public class PayAndRecordsJobsTest extends AppTestBase {
	private static final String PW = "abc12345";

	/** The server as the app's own calls reach it, for orders made before the test begins. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> call(String path, Object... kv) throws Exception {
		// kv alternates keys and values, so an odd count fails on kv[i + 1]. Only values are
		// URL-encoded, and the trailing '&' is left on the form.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			form.append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8")).append('&');
		// Paths are given without ".do", which is added here under the medical_app root on the
		// server's port.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/medical_app/" + path + ".do").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Gson reads into a raw Map, so numbers come back as Double. That is why callers cast
		// through Number.
		Map<String, Object> r = new Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
		// On failure the whole reply is the assertion message.
		assertEquals(r.toString(), "0000", r.get("result_code"));
		return r;
	}

	/** Registers 1390010000n, books its first slot with doctor 1 (kind "visit" or "see") 20 + n days ahead and answers the order id. */
	private static int bookedUser(int n, String kind) throws Exception {
		// n is appended to a ten-digit prefix. For example, n = 1 gives 13900100001, the number
		// payScreen logs in with.
		String phone = "1390010000" + n;
		call("common/sendcode", "phone_num", phone);
		// The SMS code is read from the test server, not from a message.
		call("patient/reg", "phone_num", phone, "passwd", PW, "code", server.smsCode(phone));
		String token = (String) call("patient/login", "phone_num", phone, "passwd", PW).get("token");
		Object book = call("patient/addmedicalrecordbook", "token", token, "name", "王小明", "sex", 1, "age", 40, "symptom", "失眠多梦").get("id");
		// Booking 20 + n days ahead gives each user a different day. For example, n = 3 books 23
		// days ahead, written as yyyyMMdd.
		String day = LocalDate.now().plusDays(20 + n).format(DateTimeFormatter.BASIC_ISO_DATE);
		// Any kind other than "visit" makes a clinic booking.
		Map<String, Object> o = call(kind.equals("visit") ? "patient/createvisitorder" : "patient/createbookorder", "token", token, "doctor_id", 1,
				"medical_record_book_id", book, "visit_time", day, "date_type", 1, "address", "杭州市西湖区文三路1号", "patient_phone", phone);
		return ((Number) o.get("id")).intValue();
	}

	/** Logs phone in through the login screen, then opens the home screen. */
	private static MainActivity logIn(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ed_account)).setText(phone);
		((EditText) login.findViewById(R.id.ed_password)).setText(PW);
		login.findViewById(R.id.btn_logon_ok).performClick();
		// Waits for the saved login flag rather than for the login screen to finish.
		waitFor(() -> MySharedPreferences.getInstance().getIsLogin(login)); // the login screen may already be closing
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps a drawer row (its index in R.array.main_menu). */
	private static void menu(MainActivity main, int row) {
		ListView menu = main.findViewById(R.id.lv_menu);
		main.findViewById(R.id.tv_lbtn).performClick();
		// The drawer is opened first, and a row view freshly built by the adapter is passed to the
		// click.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
	}

	/** Taps the first order row of a list screen once its reply is in. */
	private static void tapFirstRow(Activity list) {
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_content)).getRefreshableView();
		// Waits until the adapter holds more than two items, then clicks position 1 with id 0.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		lv.performItemClick(null, 1, 0);
	}

	/** An order's status as the server holds it, asked with the token the app keeps. */
	private static int status(String kind, int id) throws Exception {
		String token = MySharedPreferences.getInstance().getToken(RuntimeEnvironment.getApplication());
		// A visit is read from visitdetail, and any other kind from seeadoctordetail.
		return ((Number) call("patient/" + (kind.equals("visit") ? "visitdetail" : "seeadoctordetail"), "token", token, "id", id).get("status")).intValue();
	}

	/** My home visits in the menu, then the unpaid order's row: the pay screen with its details in. */
	private static PayExamineActivity payScreen(String phone) {
		menu(logIn(phone), 1);
		tapFirstRow(next(MyVisitListActivity.class));
		PayExamineActivity pay = next(PayExamineActivity.class);
		// Waiting for the amount means the order details have loaded before the pay buttons are
		// used.
		waitFor(() -> visibleText(pay).contains("待支付 ￥350.00"));
		return pay;
	}

	private static void noNextActivity() {
		// Gives any delayed start 500 ms to happen before checking that nothing was started.
		settle(500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void payByWeChatAndAlipayAnsweredUnpaid() throws Exception {
		int id = bookedUser(1, "visit");
		PayExamineActivity pay = payScreen("13900100001");
		pay.findViewById(R.id.tv_payBt).performClick(); // WeChat is chosen at first
		next(WXPayEntryActivity.class);
		// A WeChat answer of unpaid starts nothing after the entry activity.
		noNextActivity();
		pay.findViewById(R.id.rl_paly).performClick(); // Alipay
		pay.findViewById(R.id.tv_payBt).performClick();
		noNextActivity();
		assertFalse(pay.isFinishing());
		assertTrue(visibleText(pay).contains("待支付 ￥350.00"));
		// Both failed payments leave the screen open and the order at status 1.
		assertEquals(1, status("visit", id));
	}

	@Test
	public void payByWeChatAnsweredPaidShowsFinishAndPaidVisit() throws Exception {
		int id = bookedUser(2, "visit");
		PayExamineActivity pay = payScreen("13900100002");
		WXAPIFactory.answerNextPayAsPaidForTest();
		pay.findViewById(R.id.tv_payBt).performClick();
		next(WXPayEntryActivity.class);
		// Only after the server marks the visit paid does the finish screen open and the pay
		// screen close.
		server.markPaid(2, id); // the payment service tells the app's server
		PayExamineFinishActivity done = next(PayExamineFinishActivity.class);
		assertTrue(pay.isFinishing());
		done.findViewById(R.id.tv_seekDetail).performClick();
		MyVisitDetailsNewActivity details = next(MyVisitDetailsNewActivity.class);
		waitFor(() -> visibleText(details).contains("已付款，等待医生确认"));
	}

	@Test
	public void leaveThePayScreenAndComeBackFromTheWaitingScreen() throws Exception {
		bookedUser(3, "visit");
		PayExamineActivity pay = payScreen("13900100003");
		pay.onBackPressed();
		// Backing out asks for confirmation first, and confirming opens the waiting screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		PayExamineWaitActivity wait = next(PayExamineWaitActivity.class);
		// The countdown must read between 10:00 and 14:59.
		waitFor(() -> visibleText(wait).matches(".*去支付\\(1[0-4]:\\d\\d\\).*") && visibleText(wait).contains("自述症状：失眠多梦"));
		assertTrue(visibleText(wait).contains("等待出诊"));
		wait.findViewById(R.id.tv_goPay).performClick();
		PayExamineActivity again = next(PayExamineActivity.class);
		waitFor(() -> visibleText(again).contains("待支付 ￥350.00"));
	}

	@Test
	public void cancelAnUnpaidVisitAndOtherReasonNeedsText() throws Exception {
		int id = bookedUser(4, "visit");
		payScreen("13900100004").findViewById(R.id.tv_offOrder).performClick();
		OffOrderActivity off = next(OffOrderActivity.class);
		ListView reasons = off.findViewById(R.id.nsl_content);
		// Row 3 is the free-text reason. With its box empty, submitting does nothing and the order
		// stays at status 1.
		reasons.performItemClick(null, 3, 3); // 其他原因, left empty
		off.findViewById(R.id.btn_ok).performClick();
		noNextActivity();
		assertEquals(1, status("visit", id));
		((EditText) off.findViewById(R.id.et_content)).setText("家里有事");
		off.findViewById(R.id.btn_ok).performClick();
		next(OffOrderHintActivity.class);
		// With a reason typed in, the cancel goes through and the order moves to status 6.
		assertEquals(6, status("visit", id));
	}

	@Test
	public void myClinicBookingDetailsRecordBookAndCancel() throws Exception {
		int id = bookedUser(5, "see");
		server.markPaid(3, id);
		menu(logIn("13900100005"), 4);
		tapFirstRow(next(SeekDoctorListActivity.class));
		// The details screen is built through a controller from the started intent so it can be
		// cycled later.
		ActivityController<SeekDoctorDetailsNewActivity> c = Robolectric.buildActivity(SeekDoctorDetailsNewActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		SeekDoctorDetailsNewActivity details = c.get();
		waitFor(() -> visibleText(details).contains("已付款，等待医生确认"));
		assertTrue(visibleText(details).contains("医生未看病，暂无信息"));
		// ll_codeContent holds 6 children for the booking.
		assertEquals(6, ((LinearLayout) details.findViewById(R.id.ll_codeContent)).getChildCount());
		details.findViewById(R.id.tv_lookBook).performClick();
		BookDetailsSeekActivity book = next(BookDetailsSeekActivity.class);
		waitFor(() -> visibleText(book).contains("失眠多梦"));
		details.findViewById(R.id.tv_offOrder).performClick();
		next(OffOrderActivity.class).findViewById(R.id.btn_ok).performClick();
		next(OffOrderHintActivity.class);
		// A full stop and restart makes the details screen reload after the cancel, so the refund
		// text shows and the server status is 7.
		c.pause().stop().restart().start().resume();
		waitFor(() -> visibleText(details).contains("诊金在24小时内退还至您支付渠道"));
		assertEquals(7, status("see", id));
	}

	@Test
	public void myHomeVisitsListAndDetails() throws Exception {
		int id = bookedUser(6, "visit");
		server.markPaid(2, id);
		menu(logIn("13900100006"), 1);
		MyVisitListActivity list = next(MyVisitListActivity.class);
		tapFirstRow(list);
		// The list row already shows the paid state that the server marked.
		assertTrue(visibleText(list).contains("已付款，等待医生确认"));
		MyVisitDetailsNewActivity details = next(MyVisitDetailsNewActivity.class);
		waitFor(() -> visibleText(details).contains("出诊地址 | ： | 杭州市西湖区文三路1号"));
		assertTrue(visibleText(details).contains("出诊费用 | ： | 350.0元"));
	}
}
