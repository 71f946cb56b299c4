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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.main.photo.PhotoMainOldActivity;
import hz.com.xd.android.zyzj.activity.main.photo.WaitOrderActivity;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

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
}
