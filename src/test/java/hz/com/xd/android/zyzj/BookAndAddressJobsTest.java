package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonParser;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ChackBookActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.mydata.ManagerAddresActivity;
import hz.com.xd.android.zyzj.activity.mydata.MyDataActivity;
import hz.com.xd.android.zyzj.activity.setting.IputActivity;
import hz.com.xd.android.zyzj.activity.setting.address.AddAddressActivity;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsAddActivity;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsEditActivity;
import hz.com.xd.android.zyzj.activity.setting.books.BookDetailsSeekActivity;
import hz.com.xd.android.zyzj.activity.setting.books.HistoryRecordDetailsActivity;
import hz.com.xd.android.zyzj.activity.setting.books.HistoryRecordListActivity;
import hz.com.xd.android.zyzj.activity.setting.books.MyBookListActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, jobs 4 (addresses) and 5 (medical record books); the helpers are shared with the other job tests of the issue. */
public class BookAndAddressJobsTest extends AppTestBase {

	/** Registers phone at the server (as the registration screens would) and logs in through the login screen; returns the home screen. */
	static MainActivity login(String phone) throws Exception {
		post("common/sendcode.do", "phone_num=" + phone);
		post("patient/reg.do", "phone_num=" + phone + "&passwd=pass12345&code=" + server.smsCode(phone));
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.rl_login).performClick();
		LoginActivity login = next(LoginActivity.class);
		setTexts(login, R.id.ed_account, phone, R.id.ed_password, "pass12345");
		login.findViewById(R.id.btn_logon_ok).performClick();
		waitFor(login::isFinishing);
		return main;
	}

	/** A call to the server as the logged-in user, for what the test sets up or reads back. */
	static JsonObject api(String path, String form) throws Exception {
		MySharedPreferences prefs = MySharedPreferences.getInstance();
		return post(path, form + "&user_id=" + prefs.getUserData(RuntimeEnvironment.getApplication()).user_id + "&token="
				+ prefs.getToken(RuntimeEnvironment.getApplication()));
	}

	static JsonObject post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/medical_app/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** A clinic booking of tomorrow with doctor 1 on the given record book, as the booking screens make it; returns its id. */
	static int booking(int bookId, String phone) throws Exception {
		String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		return api("patient/createbookorder.do", "doctor_id=1&date_type=1&visit_time=" + day + "&patient_phone=" + phone
				+ "&medical_record_book_id=" + bookId).get("id").getAsInt();
	}

	/** As AppTestBase.waitFor, but the main looper's clock moves on too, so delayed posts (postDelayed) run. */
	public static void waitFor(BooleanSupplier done) {
		AppTestBase.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return done.getAsBoolean();
		});
	}

	/** Like next(), but keeps the controller so the test can come back to the screen. */
	static <T extends Activity> ActivityController<T> nextC(Class<T> cls) {
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, started[0]).setup();
	}

	/** The user comes back to this screen after the one above it finished. */
	static <T extends Activity> T back(ActivityController<T> c) {
		return c.pause().stop().restart().resume().get();
	}

	static void setTexts(Activity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2)
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
	}

	/** The rows of a screen's pull-to-refresh list (lv_content); no adapter until its first page came. */
	static ListView rows(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_content)).getRefreshableView();
	}

	/** The latest toast, plain or with the app's own view (ToastUtil), shows this text. */
	static boolean toastSays(String message) {
		Toast t = ShadowToast.getLatestToast();
		return t != null && (message.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && texts(t.getView()).contains(message));
	}

	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
		return sb.toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps a row that opens the app's input dialog, types and confirms. */
	static void dialogInput(Activity a, int rowId, String text) {
		a.findViewById(rowId).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_dialog_content)).setText(text);
		d.findViewById(R.id.tv_dialog_ok).performClick();
	}

	/** Taps a row that opens the text input screen (IputActivity), types, saves; the user is back on the screen with the text. */
	static void input(ActivityController<? extends Activity> c, int rowId, String text) {
		Activity host = c.get();
		host.findViewById(rowId).performClick();
		ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		IputActivity in = start(IputActivity.class, r.intent);
		setTexts(in, R.id.et_content, text);
		in.findViewById(R.id.bt_seva).performClick();
		waitFor(in::isFinishing);
		shadowOf(host).receiveResult(r.intent, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
		back(c);
	}

	/** The image chooser the app started hands back a picture as the camera or gallery would. */
	static void pickPicture(Activity host) throws Exception {
		ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChooseDialogActivity.class.getName(), r.intent.getComponent().getClassName());
		File f = File.createTempFile("photo", ".png");
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.rgb(200, 60, 40));
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("path", f.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addEditDeleteAddress() throws Exception {
		MainActivity main = login("13900001101");
		main.findViewById(R.id.rl_login).performClick();
		MyDataActivity data = next(MyDataActivity.class);
		data.findViewById(R.id.tv_address).performClick();
		ActivityController<ManagerAddresActivity> mc = nextC(ManagerAddresActivity.class);
		ListView list = mc.get().findViewById(R.id.nsl_content);
		waitFor(() -> list.getAdapter() != null);
		mc.get().findViewById(R.id.bt_add).performClick();
		AddAddressActivity add = next(AddAddressActivity.class);
		setTexts(add, R.id.et_phone, "1390000");
		add.findViewById(R.id.bt_save).performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		setTexts(add, R.id.et_phone, "13900001101", R.id.et_addresa, "浙江省", R.id.et_addresb, "杭州市", R.id.et_addresc, "西湖区",
				R.id.et_addres2, "文一路1号");
		add.findViewById(R.id.bt_save).performClick();
		waitFor(add::isFinishing);
		ManagerAddresActivity manager = back(mc);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertTrue(visibleText(manager), visibleText(manager).contains("文一路1号"));

		manager.findViewById(R.id.RButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.tv_edit).performClick();
		AddAddressActivity edit = next(AddAddressActivity.class);
		setTexts(edit, R.id.et_addres2, "文二路2号");
		edit.findViewById(R.id.bt_save).performClick();
		waitFor(edit::isFinishing);
		back(mc);
		waitFor(() -> visibleText(manager).contains("文二路2号"));

		manager.findViewById(R.id.RButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void addViewDeleteBook() throws Exception {
		MainActivity main = login("13900001102");
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 2, 2);
		ActivityController<MyBookListActivity> lc = nextC(MyBookListActivity.class);
		waitFor(() -> rows(lc.get()).getAdapter() != null);
		lc.get().findViewById(R.id.RImage).performClick();
		ActivityController<BookDetailsAddActivity> ac = nextC(BookDetailsAddActivity.class);
		BookDetailsAddActivity add = ac.get();
		add.findViewById(R.id.bt_save).performClick();
		assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
		dialogInput(add, R.id.rl_blName, "胃病");
		dialogInput(add, R.id.rl_Name, "张三");
		add.findViewById(R.id.rl_age).performClick();
		dialogInput(add, R.id.rl_old, "45");
		setTexts(add, R.id.et_idCard, "330106198001011234");
		input(ac, R.id.rl_zs, "饭后胃痛");
		input(ac, R.id.rl_bl, "吸烟");
		add.findViewById(R.id.nsgv_content).findViewById(R.id.iv_addBt).performClick();
		pickPicture(add);
		add.findViewById(R.id.bt_save).performClick();
		waitFor(add::isFinishing);

		MyBookListActivity books = back(lc);
		waitFor(() -> visibleText(books).contains("饭后胃痛"));
		books.findViewById(R.id.ll_mainBox).performClick();
		BookDetailsSeekActivity seek = next(BookDetailsSeekActivity.class);
		waitFor(() -> text(seek, R.id.tv_bl).equals("吸烟"));
		assertEquals("胃病", text(seek, R.id.tv_blName));
		assertEquals(1, ((AdapterView<?>) seek.findViewById(R.id.nsgv_content)).getAdapter().getCount());

		back(lc).findViewById(R.id.ll_mainBox).performLongClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		waitFor(() -> !visibleText(books).contains("饭后胃痛"));
		assertEquals(0, api("patient/mymedicalrecordbook.do", "start=0").get("total").getAsInt());
	}

	@Test
	public void pastTreatmentAndEditBook() throws Exception {
		MainActivity main = login("13900001103");
		int bookId = api("patient/addmedicalrecordbook.do", "title=" + URLEncoder.encode("胃病", "UTF-8") + "&name=" + URLEncoder.encode("李四", "UTF-8")
				+ "&sex=2&age=30&id_card=330106199001011234&symptom=" + URLEncoder.encode("咳嗽", "UTF-8") + "&bad_habits=" + URLEncoder.encode("熬夜", "UTF-8"))
				.get("id").getAsInt();
		booking(bookId, "13900001103");

		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 2, 2);
		MyBookListActivity books = next(MyBookListActivity.class);
		waitFor(() -> rows(books).findViewById(R.id.ll_mainBox) != null);
		books.findViewById(R.id.ll_mainBox).performClick();
		BookDetailsSeekActivity seek = next(BookDetailsSeekActivity.class);
		waitFor(() -> text(seek, R.id.tv_orderName).length() > 0);
		seek.findViewById(R.id.tv_oldMore).performClick();
		HistoryRecordListActivity past = next(HistoryRecordListActivity.class);
		past.findViewById(R.id.lv_content).findViewById(R.id.tv_orderSeekDateils).performClick();
		HistoryRecordDetailsActivity details = next(HistoryRecordDetailsActivity.class);
		waitFor(() -> !text(details, R.id.tv_addres).trim().isEmpty());
		assertTrue(visibleText(details), visibleText(details).contains("李四"));

		ChackBookActivity choose = start(ChackBookActivity.class, new Intent());
		waitFor(() -> rows(choose).findViewById(R.id.tv_edit) != null);
		choose.findViewById(R.id.tv_edit).performClick();
		ActivityController<BookDetailsEditActivity> ec = nextC(BookDetailsEditActivity.class);
		BookDetailsEditActivity edit = ec.get();
		assertEquals("胃病", text(edit, R.id.tv_blName));
		assertEquals("熬夜", text(edit, R.id.tv_bl));
		input(ec, R.id.rl_bl, "饮酒");
		edit.findViewById(R.id.bt_save).performClick();
		waitFor(edit::isFinishing);
		JsonObject book = api("patient/medicalrecordbookdetail.do", "id=" + bookId);
		assertEquals("胃病", book.get("title").getAsString());
		assertEquals("饮酒", book.get("bad_habits").getAsString());
	}
}
