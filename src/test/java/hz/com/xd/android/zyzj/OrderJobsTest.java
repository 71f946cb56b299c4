/*
 * Robolectric tests for photo prescriptions, written prescriptions and drug orders. The static
 * helpers make orders straight on the test server through api, then read them back with order. The
 * tests step through the real screens with tap, next and nextC. Server-side changes such as
 * review, payment and shipping come from the shared server object between UI steps. Each test logs
 * in with its own phone number.
 */
package hz.com.xd.android.zyzj;

import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.main.photo.*;
import hz.com.xd.android.zyzj.activity.setting.address.AddressListActivity;
import hz.com.xd.android.zyzj.activity.setting.order.*;
import hz.com.xd.android.zyzj.wxapi.WXPayEntryActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 11, jobs 1 (photo prescriptions), 2 (written prescriptions) and 3 (drug orders). */
public class OrderJobsTest extends AppTestBase {

	static ListView orders(Activity a) {
		// The order list screens keep their rows under prlv_contentFragment.
		return rows(a, R.id.prlv_contentFragment);
	}

	static MainActivity openPhotoTile(String phone) throws Exception {
		MainActivity main = login(phone);
		((AdapterView<?>) main.findViewById(R.id.gv_content)).performItemClick(null, 1, 1);
		return main;
	}

	/** A photo prescription sent by the user (as the photo screen sends it); returns its id. */
	static int photoOrder() throws Exception {
		// The imgs form value is already percent-encoded, so it is passed through unchanged.
		return api("patient/createphotoorder.do", "imgs=%5B%7B%22file_type%22%3A2%2C%22content%22%3A%22AAAA%22%7D%5D").get("id").getAsInt();
	}

	static JsonObject order(int id) {
		// Wraps the checked exception so order can be called inside waitFor lambdas, as the
		// receipt test does.
		try {
			return api("patient/prescriptiondetail.do", "id=" + id);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** An unpaid order the user wrote, 六味地黄丸 x2 sent to an address; its id. */
	static int myOrder() throws Exception {
		// URL-encoding the drug JSON as UTF-8 keeps the Chinese name intact in the form body. The
		// fee of 56 matches two boxes at 28 each, the same price the written-order test uses.
		String drugs = URLEncoder.encode("{\"list\":[{\"name\":\"六味地黄丸\",\"amount\":2}]}", StandardCharsets.UTF_8);
		return api("patient/createmyorder.do", "fee=56&chinese_patent_drug=" + drugs
				+ "&consignee=wang&consignee_phone=13900001109&province=zj&city=hz&district=xh&address=Wensan+3").get("id").getAsInt();
	}

	@Test
	public void sendPrescriptionPhotos() throws Exception {
		openPhotoTile("13900001108");
		ActivityController<PhotoMainOldActivity> pc = nextC(PhotoMainOldActivity.class);
		PhotoMainOldActivity photo = pc.get();
		// With no photos, upload only shows a toast and opens nothing.
		tap(photo, R.id.tv_up);
		assertTrue(toastSays("请先添加照片，最多3张"));
		AdapterView<?> grid = photo.findViewById(R.id.nsgv_content);
		for (int i = 0; i < 2; i++) {
			// Idling lays out the grid after each added photo. The add cell is taken as the last
			// child, and two passes give the two images checked at the end.
			shadowOf(Looper.getMainLooper()).idle();
			grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.ll_addImage).performClick();
			pickPicture(photo);
		}
		// back returns the photo screen to the front after the picker, so its upload button can be
		// tapped.
		back(pc).findViewById(R.id.tv_up).performClick();
		WaitOrderActivity wait = next(WaitOrderActivity.class);
		assertTrue(visibleText(wait), visibleText(wait).contains("审核中"));
		tap(wait, R.id.bt_ok);
		RecordOrdersettingActivity list = next(RecordOrdersettingActivity.class);
		waitFor(() -> visibleText(list).contains("来源：拍照购药"));
		// The newest status-1 prescription must carry both uploaded images.
		assertEquals(2, api("patient/myprescription.do", "status=1").getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonArray("imgs").size());
	}

	/** Searches a drug on the write-prescription screen and picks the first found. */
	static void addDrug(WriteOrderActivity write, String name) {
		setTexts(write, R.id.et_seek, name);
		tap(write, R.id.bt_addDrug);
		// The search results arrive in a dialog, and its first row is picked once the dialog
		// shows.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
	}

	@Test
	public void writePrescriptionAndOrder() throws Exception {
		openPhotoTile("13900001111");
		next(PhotoMainOldActivity.class).findViewById(R.id.fl_content).findViewById(R.id.tv_zz).performClick();
		WriteOrderActivity write = next(WriteOrderActivity.class);
		tap(write, R.id.bt_addDrug);
		// An empty search only toasts.
		assertEquals("请输入药名", ShadowToast.getTextOfLatestToast());
		addDrug(write, "黄芪");
		addDrug(write, "六味地黄丸");
		waitFor(() -> visibleText(write).contains("黄芪") && visibleText(write).contains("六味地黄丸"));
		tap(write, R.id.RButton);

		WriteDetermineActivity determine = next(WriteDetermineActivity.class);
		assertTrue(visibleText(determine).contains("药材:500 | 浓缩药液:200 | 冲剂:120")); // 黄芪's stock as the server gives it
		((EditText) determine.findViewById(R.id.lv_write_out_aprescription).findViewById(1)).setText("10"); // weight box of drug 1 (黄芪)
		// tv_chack2 picks the concentrated-liquid form, and iv_addNum raises the dose count to the
		// 2 used in the fee below.
		tap(determine, R.id.tv_chack2);
		determine.findViewById(R.id.nav_number).findViewById(R.id.iv_addNum).performClick();
		setTexts(determine, R.id.et_bz, "饭后服");
		tap(determine, R.id.RButton);
		EditPatentActivity patent = next(EditPatentActivity.class);
		// The patent drug's stock of boxes as the server gives it.
		assertTrue(visibleText(patent).contains("盒数:36"));
		patent.findViewById(R.id.lv_write_out_aprescription2).findViewById(R.id.iv_addNum).performClick();
		tap(patent, R.id.RButton);

		DruyOrderDetilsActivity detail = next(DruyOrderDetilsActivity.class);
		waitFor(() -> text(detail, R.id.tv_payAllNum).equals("待支付￥70.00")); // 0.2 x 10 g x 2 doses + 28 x 2 boxes + postage 10
		// The first status-2 row is the order just made. Its remark and box amount must match what
		// was entered.
		JsonObject made = api("patient/myprescription.do", "status=2").getAsJsonArray("rows").get(0).getAsJsonObject();
		assertEquals("饭后服", made.getAsJsonObject("chinese_medicine").get("remark").getAsString());
		assertEquals(2, made.getAsJsonObject("chinese_patent_drug").getAsJsonArray("list").get(0).getAsJsonObject().get("amount").getAsInt());
	}

	@Test
	public void writtenListTabOrders() throws Exception {
		openPhotoTile("13900001112");
		PhotoMainOldActivity photo = next(PhotoMainOldActivity.class);
		tap(photo, R.id.tv_zz); // the header's 手写药方 tab
		shadowOf(Looper.getMainLooper()).idle();
		View tab = photo.findViewById(R.id.fl_content);
		tap(tab, R.id.iv_addIcon);
		assertTrue(toastSays("请输入药品名称"));
		// The repeated third name triggers the duplicate-drug toast instead of adding a row.
		for (String name : new String[] { "黄芪", "六味地黄丸", "黄芪" }) {
			((EditText) tab.findViewById(R.id.et_seek)).setText(name);
			tap(tab, R.id.iv_addIcon);
			waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
		}
		assertTrue(toastSays("列表中已有该中药"));
		tap(tab, R.id.tv_upData);
		// Upload is refused while a drug has no weight, and the first such drug is named.
		assertTrue(toastSays("请给   黄芪  药材设置重量"));
		AdapterView<?> drugs = tab.findViewById(R.id.ngc_content);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 2; i++) { // 黄芪 12 g, 六味地黄丸 2 boxes
			// Tapping a drug row opens a dialog that sets its weight, or boxes for the patent
			// drug.
			drugs.getChildAt(i).performClick();
			Dialog weight = ShadowDialog.getLatestDialog();
			((EditText) weight.findViewById(R.id.et_dialog_content)).setText(i == 0 ? "12" : "2");
			weight.findViewById(R.id.tv_dialog_ok).performClick();
		}
		tap(tab, R.id.tv_chack2);
		tab.findViewById(R.id.nav_number).findViewById(R.id.iv_addNum).performClick();
		((EditText) tab.findViewById(R.id.et_bz)).setText("饭后服");
		tap(tab, R.id.tv_upData);
		DruyOrderDetilsActivity detail = next(DruyOrderDetilsActivity.class);
		JsonObject made = order(detail.getIntent().getIntExtra("id", 0));
		// No postage is added here, unlike the 70.00 in the screen flow above.
		assertEquals(60.8, made.get("fee").getAsDouble(), 0.001); // 0.2 x 12 g x 2 doses + 28 x 2 boxes
		assertEquals("浓缩药液", made.getAsJsonObject("chinese_medicine").get("status").getAsString());
	}

	@Test
	public void chooseAddressPayAndConfirmReceipt() throws Exception {
		MainActivity main = login("13900001109");
		// One saved address gives the address chooser a row to pick.
		api("patient/addaddress.do", "consignee=wang&consignee_phone=13900001109&province=zj&city=hz&district=xh&address=Wensan+3");
		int id = photoOrder();
		// The reviewed price of 36.5 shows on the details screen as 46.50 once the 10 postage is
		// added.
		server.reviewPhotoOrder(id, 36.5);
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 3, 3);
		ActivityController<RecordOrdersettingActivity> lc = nextC(RecordOrdersettingActivity.class);
		RecordOrdersettingActivity list = lc.get();
		waitFor(() -> orders(list).getAdapter() != null);
		// The default tab has no tv_lz. The unpaid tab tv_wpay shows a row with the tv_ok button.
		assertNull(orders(list).findViewById(R.id.tv_lz));
		tap(list, R.id.tv_wpay);
		waitFor(() -> orders(list).findViewById(R.id.tv_ok) != null);
		orders(list).findViewById(R.id.tv_ok).performClick();
		ActivityController<DruyOrderDetilsActivity> dc = nextC(DruyOrderDetilsActivity.class);
		DruyOrderDetilsActivity detail = dc.get();
		waitFor(() -> text(detail, R.id.tv_payAllNum).equals("待支付￥46.50"));
		View pay = detail.findViewById(R.id.ll_bttom).findViewById(R.id.tv_payBt);
		pay.performClick();
		// Paying is blocked until an address is chosen.
		assertTrue(toastSays("请先选择收货地址"));

		tap(detail, R.id.ll_addressMain);
		AddressListActivity choose = next(AddressListActivity.class);
		waitFor(() -> ((ListView) choose.findViewById(R.id.lv_content)).getAdapter() != null);
		// Saving in the chooser closes it, and resuming the details screen shows the chosen
		// address.
		tap(choose, R.id.bt_save);
		assertTrue(choose.isFinishing());
		back(dc);
		assertTrue(text(detail, R.id.tv_addres).contains("Wensan 3"));
		// rl_paly selects Alipay.
		tap(detail, R.id.rl_paly);
		pay.performClick();
		// The first pay attempt stores the address on the order before paying, and the order stays
		// at status 2.
		waitFor(() -> order(id).has("consignee"));
		settle(1000);
		assertEquals(2, order(id).get("status").getAsInt()); // the Alipay stand-in answers unpaid
		PayTask.answerNextPayAsPaidForTest(); // the user pays in the Alipay app
		// Paid this time, so the app moves on to the finish screen.
		pay.performClick();
		next(DruyPayExamineFinishActivity.class);

		server.markPaid(4, id);
		// The server marks the order paid and shipped, so it shows under the tv_wsh tab with a
		// receipt button.
		server.ship(id);
		back(lc).findViewById(R.id.tv_wsh).performClick();
		waitFor(() -> orders(list).findViewById(R.id.tv_ok) != null);
		orders(list).findViewById(R.id.tv_ok).performClick();
		DruyOrderDetilsActivity sent = next(DruyOrderDetilsActivity.class);
		waitFor(() -> sent.findViewById(R.id.ll_shouhuo).getVisibility() == View.VISIBLE);
		sent.findViewById(R.id.ll_shouhuo).findViewById(R.id.tv_payBt).performClick();
		// Confirming receipt in the dialog takes the order to status 5.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		waitFor(() -> visibleText(sent).contains("已完成"));
		assertEquals(5, order(id).get("status").getAsInt());
	}

	@Test
	public void weChatPaysOnlyTheOrderOnScreen() throws Exception {
		login("13900001113");
		int left = myOrder(), paid = myOrder();
		// The first order's screen is built, backed out of and destroyed before the second is
		// paid. The test then checks that the WeChat answer reaches only the second order.
		ActivityController<DruyOrderDetilsActivity> lc = Robolectric.buildActivity(DruyOrderDetilsActivity.class, new Intent().putExtra("id", left)).setup();
		waitFor(() -> text(lc.get(), R.id.tv_payAllNum).startsWith("待支付"));
		lc.get().onBackPressed();
		lc.pause().stop().destroy();
		DruyOrderDetilsActivity detail = start(DruyOrderDetilsActivity.class, new Intent().putExtra("id", paid));
		waitFor(() -> text(detail, R.id.tv_payAllNum).startsWith("待支付"));
		// rl_wx selects WeChat.
		tap(detail, R.id.rl_wx);
		WXAPIFactory.answerNextPayAsPaidForTest();
		detail.findViewById(R.id.ll_bttom).findViewById(R.id.tv_payBt).performClick();
		next(WXPayEntryActivity.class);
		assertEquals(paid, next(DruyPayExamineFinishActivity.class).getIntent().getIntExtra("id", 0));
		settle(500);
		// After the finish screen nothing else starts, and the other order stays unpaid at status
		// 2.
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals(2, order(left).get("status").getAsInt());
	}

	@Test
	public void rejectedPhotoOrderOpensFromPush() throws Exception {
		login("13900001110");
		int id = photoOrder();
		// MainActivity started with the push's title and JSON msg extras. Source 4 leads to the
		// rejected-order screen, which shows the title as the cause.
		start(MainActivity.class, new Intent().putExtra("title", "处方未通过审核").putExtra("msg", "{\"source\":4,\"item_id\":" + id + "}"));
		DruyOrderNotDetilsActivity rejected = next(DruyOrderNotDetilsActivity.class);
		String no = order(id).get("order_no").getAsString();
		waitFor(() -> visibleText(rejected).contains(no));
		assertEquals("处方未通过审核", text(rejected, R.id.tv_cause));
	}
}
