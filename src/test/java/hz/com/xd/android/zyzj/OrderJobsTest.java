package hz.com.xd.android.zyzj;

import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.api;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.back;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.login;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.nextC;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.pickPicture;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.setTexts;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.text;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.toastSays;
import static hz.com.xd.android.zyzj.BookAndAddressJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.main.photo.PhotoMainOldActivity;
import hz.com.xd.android.zyzj.activity.main.photo.WaitOrderActivity;
import hz.com.xd.android.zyzj.activity.setting.address.AddressListActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.DruyOrderNotDetilsActivity;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 11, jobs 1 (photo prescriptions), 2 (written prescriptions) and 3 (drug orders). */
public class OrderJobsTest extends AppTestBase {

	/** The rows the order screen's shown tab lists. */
	static ListView orders(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.prlv_contentFragment)).getRefreshableView();
	}

	@Test
	public void sendPrescriptionPhotos() throws Exception {
		MainActivity main = login("13900001108");
		((AdapterView<?>) main.findViewById(R.id.gv_content)).performItemClick(null, 1, 1);
		ActivityController<PhotoMainOldActivity> pc = nextC(PhotoMainOldActivity.class);
		PhotoMainOldActivity photo = pc.get();
		photo.findViewById(R.id.tv_up).performClick();
		assertTrue(toastSays("请先添加照片，最多3张"));
		AdapterView<?> grid = photo.findViewById(R.id.nsgv_content);
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.ll_addImage).performClick();
			pickPicture(photo);
		}
		back(pc).findViewById(R.id.tv_up).performClick();
		WaitOrderActivity wait = next(WaitOrderActivity.class);
		assertTrue(visibleText(wait), visibleText(wait).contains("审核中"));
		wait.findViewById(R.id.bt_ok).performClick();
		RecordOrdersettingActivity list = next(RecordOrdersettingActivity.class);
		waitFor(() -> orders(list).findViewById(R.id.tv_lz) != null);
		assertTrue(visibleText(list), visibleText(list).contains("来源：拍照购药"));
		assertEquals(2, api("patient/myprescription.do", "status=1").getAsJsonArray("rows").get(0).getAsJsonObject().getAsJsonArray("imgs").size());
	}

	/** A photo prescription the user sent (as the photo screen sends it); returns its id. */
	static int photoOrder() throws Exception {
		return api("patient/createphotoorder.do", "imgs=" + URLEncoder.encode("[{\"content\":\"iVBORw0KGgo=\",\"file_type\":2}]", "UTF-8")).get("id").getAsInt();
	}

	static JsonObject order(int id) {
		try {
			return api("patient/prescriptiondetail.do", "id=" + id);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void chooseAddressPayAndConfirmReceipt() throws Exception {
		MainActivity main = login("13900001109");
		api("patient/addaddress.do", "consignee=wang&consignee_phone=13900001109&province=zj&city=hz&district=xh&address=" + URLEncoder.encode("文三路3号", "UTF-8"));
		int id = photoOrder();
		server.reviewPhotoOrder(id, 36.5);
		((ListView) main.findViewById(R.id.lv_menu)).performItemClick(null, 3, 3);
		ActivityController<RecordOrdersettingActivity> lc = nextC(RecordOrdersettingActivity.class);
		RecordOrdersettingActivity list = lc.get();
		waitFor(() -> orders(list).getAdapter() != null);
		assertNull(orders(list).findViewById(R.id.tv_lz));
		list.findViewById(R.id.tv_wpay).performClick();
		waitFor(() -> orders(list).findViewById(R.id.tv_ok) != null);
		orders(list).findViewById(R.id.tv_ok).performClick();
		ActivityController<DruyOrderDetilsActivity> dc = nextC(DruyOrderDetilsActivity.class);
		DruyOrderDetilsActivity detail = dc.get();
		waitFor(() -> text(detail, R.id.tv_payAllNum).equals("待支付￥46.50"));
		View pay = detail.findViewById(R.id.ll_bttom).findViewById(R.id.tv_payBt);
		pay.performClick();
		assertTrue(toastSays("请先选择收货地址"));

		detail.findViewById(R.id.ll_addressMain).performClick();
		AddressListActivity choose = next(AddressListActivity.class);
		waitFor(() -> ((ListView) choose.findViewById(R.id.lv_content)).getAdapter() != null);
		choose.findViewById(R.id.bt_save).performClick();
		assertTrue(choose.isFinishing());
		back(dc);
		assertTrue(text(detail, R.id.tv_addres).contains("文三路3号"));
		pay.performClick();
		waitFor(() -> toastSays("请选择支付方式"));
		detail.findViewById(R.id.rl_paly).performClick();
		pay.performClick();
		waitFor(() -> "wang".equals(order(id).get("consignee").getAsString()));
		settle(1000);
		assertEquals(2, order(id).get("status").getAsInt());
		assertFalse(detail.isFinishing());

		server.markPaid(4, id);
		server.ship(id);
		back(lc).findViewById(R.id.tv_wsh).performClick();
		waitFor(() -> orders(list).findViewById(R.id.tv_ok) != null);
		orders(list).findViewById(R.id.tv_ok).performClick();
		DruyOrderDetilsActivity sent = next(DruyOrderDetilsActivity.class);
		waitFor(() -> sent.findViewById(R.id.ll_shouhuo).getVisibility() == View.VISIBLE);
		sent.findViewById(R.id.ll_shouhuo).findViewById(R.id.tv_payBt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
		waitFor(() -> visibleText(sent).contains("已完成"));
		assertEquals(5, order(id).get("status").getAsInt());
	}

	@Test
	public void rejectedPhotoOrderOpensFromPush() throws Exception {
		login("13900001110");
		int id = photoOrder();
		start(MainActivity.class, new Intent().putExtra("title", "处方未通过审核").putExtra("msg", "{\"source\":4,\"item_id\":" + id + "}"));
		DruyOrderNotDetilsActivity rejected = next(DruyOrderNotDetilsActivity.class);
		String no = order(id).get("order_no").getAsString();
		waitFor(() -> visibleText(rejected).contains(no));
		assertEquals("处方未通过审核", text(rejected, R.id.tv_cause));
	}
}
