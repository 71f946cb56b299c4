package hz.com.xd.android.zyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.inquiry.ChackBookActivity;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.mydata.*;
import hz.com.xd.android.zyzj.activity.setting.IputActivity;
import hz.com.xd.android.zyzj.activity.setting.address.AddAddressActivity;
import hz.com.xd.android.zyzj.activity.setting.books.*;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.BookListModel;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Issue 11, jobs 4 (addresses) and 5 (record books); the helpers serve the other job tests too. */
public class BookAndAddressJobsTest extends AppTestBase {

	/** Registers phone at the server (as the registration screens do), logs in on the login screen; returns the home screen. */
	static MainActivity login(String phone) throws Exception {
		api("common/sendcode.do", "phone_num=" + phone);
		api("patient/reg.do", "phone_num=" + phone + "&passwd=pass12345&code=" + server.smsCode(phone));
		MainActivity main = start(MainActivity.class, new Intent());
		tap(main, R.id.rl_login);
		LoginActivity login = next(LoginActivity.class);
		setTexts(login, R.id.ed_account, phone, R.id.ed_password, "pass12345");
		tap(login, R.id.btn_logon_ok);
		waitFor(login::isFinishing);
		return main;
	}

	/** A server call as the logged-in user, for what a test sets up or reads back. */
	static JsonObject api(String path, String form) throws Exception {
		MySharedPreferences prefs = MySharedPreferences.getInstance();
		form += "&user_id=" + prefs.getUserData(app()).user_id + "&token=" + prefs.getToken(app());
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/medical_app/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** A clinic booking of tomorrow with doctor 1 on this record book (as the booking screens make it); its id. */
	static int booking(int bookId, String phone) throws Exception {
		String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		return api("patient/createbookorder.do", "doctor_id=1&date_type=1&visit_time=" + day + "&patient_phone=" + phone + "&medical_record_book_id="
				+ bookId).get("id").getAsInt();
	}

	static void setTexts(Activity a, Object... idText) {
		for (int i = 0; i < idText.length; i += 2)
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void tap(View v, int id) {
		v.findViewById(id).performClick();
	}

	/** A pull-to-refresh list's rows; no adapter until the first page came. */
	static ListView rows(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** A toast, plain or the app's own (ToastUtil), showed this. */
	static boolean toastSays(String message) {
		return ShadowToast.showedToast(message) || shadowOf(app()).getShownToasts().stream()
				.anyMatch(t -> t.getView() != null && message.equals(((TextView) t.getView().findViewById(R.id.tv_text)).getText().toString()));
	}

	/** Taps a row that opens the app's input dialog, types and confirms. */
	static void dialogInput(Activity a, int rowId, String text) {
		a.findViewById(rowId).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_dialog_content)).setText(text);
		d.findViewById(R.id.tv_dialog_ok).performClick();
	}

	/** Taps a row that opens the text input screen (IputActivity), types and saves; the user is back with the text. */
	static void input(ActivityController<? extends Activity> c, int rowId, String text) {
		c.get().findViewById(rowId).performClick();
		ShadowActivity.IntentForResult r = forResult(c.get());
		IputActivity in = start(IputActivity.class, r.intent);
		setTexts(in, R.id.et_content, text);
		tap(in, R.id.bt_seva);
		waitFor(in::isFinishing);
		shadowOf(c.get()).receiveResult(r.intent, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
		back(c);
	}

	static ShadowActivity.IntentForResult forResult(Activity host) {
		shadowOf(app()).getNextStartedActivity();
		return shadowOf(host).getNextStartedActivityForResult();
	}

	/** The image chooser the app started hands back a picture, as the camera or gallery would. */
	static void pickPicture(Activity host) throws Exception {
		ShadowActivity.IntentForResult r = forResult(host);
		assertEquals(ChooseDialogActivity.class.getName(), r.intent.getComponent().getClassName());
		ChooseDialogActivity chooser = Robolectric.buildActivity(ChooseDialogActivity.class, r.intent).setup().recreate().get();
		chooser.findViewById(R.id.layoutCancel).performClick(); // turned while open, it still offers its choices
		assertTrue(chooser.isFinishing());
		File f = File.createTempFile("photo", ".png");
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xffc83c28);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("path", f.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addEditDeleteAddress() throws Exception {
		login("13900001101").findViewById(R.id.rl_login).performClick();
		next(MyDataActivity.class).findViewById(R.id.tv_address).performClick();
		ActivityController<ManagerAddresActivity> mc = nextC(ManagerAddresActivity.class);
		ListView list = mc.get().findViewById(R.id.nsl_content);
		waitFor(() -> list.getAdapter() != null);
		tap(mc.get(), R.id.bt_add);
		AddAddressActivity add = next(AddAddressActivity.class);
		setTexts(add, R.id.et_phone, "1390000");
		tap(add, R.id.bt_save);
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		setTexts(add, R.id.et_phone, "13900001101", R.id.et_addresa, "浙江省", R.id.et_addresb, "杭州市", R.id.et_addresc, "西湖区", R.id.et_addres2, "文一路1号");
		tap(add, R.id.bt_save);
		waitFor(add::isFinishing);
		ManagerAddresActivity manager = back(mc);
		waitFor(() -> visibleText(manager).contains("文一路1号"));

		tap(manager, R.id.RButton);
		shadowOf(Looper.getMainLooper()).idle();
		tap(list, R.id.tv_edit);
		AddAddressActivity edit = next(AddAddressActivity.class);
		setTexts(edit, R.id.et_addres2, "文二路2号");
		tap(edit, R.id.bt_save);
		waitFor(edit::isFinishing);
		back(mc);
		waitFor(() -> visibleText(manager).contains("文二路2号"));

		tap(manager, R.id.RButton);
		shadowOf(Looper.getMainLooper()).idle();
		tap(list, R.id.tv_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void addViewDeleteBook() throws Exception {
		((ListView) login("13900001102").findViewById(R.id.lv_menu)).performItemClick(null, 2, 2);
		ActivityController<MyBookListActivity> lc = nextC(MyBookListActivity.class);
		waitFor(() -> rows(lc.get(), R.id.lv_content).getAdapter() != null);
		tap(lc.get(), R.id.RImage);
		ActivityController<BookDetailsAddActivity> ac = nextC(BookDetailsAddActivity.class);
		BookDetailsAddActivity add = ac.get();
		tap(add, R.id.bt_save);
		assertEquals("请填写正确信息", ShadowToast.getTextOfLatestToast());
		setTexts(add, R.id.et_idCard, "330106198001011234");
		tap(add, R.id.bt_save); // a second, other message right after the first still shows
		assertTrue(toastSays("请填写正确身份证号码") && toastSays("名字不能为空"));
		dialogInput(add, R.id.rl_blName, "胃病");
		dialogInput(add, R.id.rl_Name, "张三");
		tap(add, R.id.rl_age);
		dialogInput(add, R.id.rl_old, "45");
		input(ac, R.id.rl_zs, "饭后胃痛");
		input(ac, R.id.rl_bl, "吸烟");
		add.findViewById(R.id.nsgv_content).findViewById(R.id.iv_addBt).performClick();
		pickPicture(add);
		tap(add, R.id.bt_save);
		waitFor(add::isFinishing);

		MyBookListActivity books = back(lc);
		waitFor(() -> visibleText(books).contains("饭后胃痛"));
		tap(books, R.id.ll_mainBox);
		BookDetailsSeekActivity seek = next(BookDetailsSeekActivity.class);
		waitFor(() -> text(seek, R.id.tv_bl).equals("吸烟"));
		assertEquals("胃病", text(seek, R.id.tv_blName));
		assertEquals(1, ((AdapterView<?>) seek.findViewById(R.id.nsgv_content)).getAdapter().getCount());

		back(lc).findViewById(R.id.ll_mainBox).performLongClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		waitFor(() -> !visibleText(books).contains("饭后胃痛"));
		assertEquals(0, api("patient/mymedicalrecordbook.do", "start=0").get("total").getAsInt());
	}

	/** Drags a pull-to-refresh list up from its end, as the user pulls for the next rows. */
	static void pullUp(Activity a, int id) {
		ListView list = rows(a, id);
		waitFor(() -> {
			list.scrollListBy(list.getHeight());
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 600 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } })
			a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
	}

	/** The ids of the record books a list shows, in order. */
	static List<Integer> bookIds(ListView list) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof BookListModel.BookItem)
				ids.add(((BookListModel.BookItem) list.getItemAtPosition(i)).id);
		return ids;
	}

	@Test
	public void bookListReloadedAfterAPullUpShowsEachBookOnce() throws Exception {
		MainActivity main = login("13900001104");
		for (int i = 0; i < 21; i++)
			api("patient/addmedicalrecordbook.do", "title=b" + i + "&name=Li&sex=2&age=30");
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 2, 2);
		MyBookListActivity books = next(MyBookListActivity.class);
		ListView list = rows(books, R.id.lv_content);
		waitFor(() -> bookIds(list).size() == 20);
		pullUp(books, R.id.lv_content);
		waitFor(() -> bookIds(list).size() == 21);
		int added = api("patient/addmedicalrecordbook.do", "title=new&name=Li&sex=2&age=30").get("id").getAsInt();
		LocalBroadcastManager.getInstance(books).sendBroadcast(new Intent(BaseActivity.UP_DATA_BROADCAST)); // as the add screen does on save
		waitFor(() -> bookIds(list).size() == 20);
		pullUp(books, R.id.lv_content);
		waitFor(() -> bookIds(list).size() == 22);
		assertEquals(22, new HashSet<>(bookIds(list)).size());
		assertTrue(bookIds(list).contains(added));
	}

	@Test
	public void pastTreatmentAndEditBook() throws Exception {
		MainActivity main = login("13900001103");
		int book = api("patient/addmedicalrecordbook.do", "title=stomach&name=Li&sex=2&age=30&id_card=330106199001011234&bad_habits=smoking")
				.get("id").getAsInt();
		booking(book, "13900001103");
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 2, 2);
		MyBookListActivity books = next(MyBookListActivity.class);
		waitFor(() -> rows(books, R.id.lv_content).findViewById(R.id.ll_mainBox) != null);
		tap(books, R.id.ll_mainBox);
		BookDetailsSeekActivity seek = next(BookDetailsSeekActivity.class);
		waitFor(() -> text(seek, R.id.tv_orderName).length() > 0);
		tap(seek, R.id.tv_oldMore);
		next(HistoryRecordListActivity.class).findViewById(R.id.tv_orderSeekDateils).performClick();
		HistoryRecordDetailsActivity details = next(HistoryRecordDetailsActivity.class);
		waitFor(() -> !text(details, R.id.tv_addres).trim().isEmpty());

		ChackBookActivity choose = start(ChackBookActivity.class, new Intent());
		waitFor(() -> rows(choose, R.id.lv_content).findViewById(R.id.tv_edit) != null);
		tap(choose, R.id.tv_edit);
		ActivityController<BookDetailsEditActivity> ec = nextC(BookDetailsEditActivity.class);
		BookingJobsTest.quiet();
		assertEquals("stomach", text(ec.get(), R.id.tv_blName));
		assertEquals("smoking", text(ec.get(), R.id.tv_bl));
		input(ec, R.id.rl_bl, "饮酒");
		tap(ec.get(), R.id.bt_save);
		waitFor(ec.get()::isFinishing);
		JsonObject saved = api("patient/medicalrecordbookdetail.do", "id=" + book);
		assertEquals("stomach", saved.get("title").getAsString());
		assertEquals("饮酒", saved.get("bad_habits").getAsString());
	}
}
