/*
 * Shows a rejected prescription order: the rejection cause passed in the intent, the prescription
 * images, and a column of order and delivery facts. init reads the id and cause and asks for the
 * details. The reply is parsed into the model, which feeds a new image adapter and setPostData,
 * and setPostData rebuilds the fact rows.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.NoScrollGridView;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.adapter.ImageImplAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.model.PrescriptionmMdel;
import hz.com.xd.android.zyzj.utils.BaseTime;
import hz.com.xd.android.zyzj.utils.MyUitl;
import hz.com.xd.android.zyzj.utils.viewutils.ViewFactory;

import java.util.HashMap;

/**
 * 药品处方驳回详情
 *
 */
public class DruyOrderNotDetilsActivity extends BaseViewActivity {

	/**
	 * Order id from the intent; with no extras it stays 0 and nothing is requested.
	 */
	private int id = 0;
	private String cause;

	@Bind(R.id.nsgv_content)
	NoScrollGridView nsgv_content;

	@Bind(R.id.tv_cause)
	TextView tv_cause;

	@Bind(R.id.ll_postData)
	LinearLayout ll_postData;

	private ImageImplAdapter mImageAdapter;
	private PrescriptionmMdel mPPrescriptionmMdel;
	private ViewFactory mViewFactory;

	@Override
	protected int getLayout() {
		return R.layout.activity_druy_order_not;
	}

	@Override
	protected void init(View view) {
		if (getIntent().getExtras() != null) {
			id = getIntent().getExtras().getInt("id");
			// The cause comes only from the intent, not from the details reply.
			cause = getIntent().getExtras().getString("cause");
			register(true);
		}
		// The rows built by setPostData come from this factory, so it must be set before the
		// details reply is handled.
		mViewFactory = ViewFactory.getInstant();
		// A null cause shows as empty text instead of failing.
		tv_cause.setText(cause == null ? "" : cause);
	}

	public static void newIntent(Context context, int id, String cause) {
		Intent intent = new Intent(context, DruyOrderNotDetilsActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("cause", cause);
		context.startActivity(intent);
	}

	public void register(boolean isLogin) {
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		getData(map, 16, "https://api.example/medical_app/patient/prescriptiondetail.do", isLogin);
	}

	public void setPostData(PrescriptionmMdel mPrescriptionmMdel) {
		// Old rows are cleared first so that a second reply does not add duplicates.
		ll_postData.removeAllViews();
		addView("订单编号", mPrescriptionmMdel.order_no);
		addView("订单时间", BaseTime._getFormalymh(mPrescriptionmMdel.create_time));
		addView("订单来源", MyUitl.getOrderType(mPrescriptionmMdel.come_from, mPrescriptionmMdel.doctor));
		addView("订单状态", MyUitl._orderStatus(mPrescriptionmMdel.status));
		addView("物流公司", mPrescriptionmMdel.logistics);
		addView("物流单号", mPrescriptionmMdel.courier_no);
		addView("物流状态", mPrescriptionmMdel.logistics_status);
	}

	private void addView(String name, String content) {
		// Null or empty values add no row, so an order with no courier_no yet shows no
		// tracking-number line.
		if (!TextUtils.isEmpty(content)) {
			ll_postData.addView(mViewFactory.getTestHsBar(context, name, content));
		}
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			mPPrescriptionmMdel = JsonUtils.parseJson2Obj(data.toString(), PrescriptionmMdel.class);
			// A new adapter is built from the reply's imgs each time the details arrive.
			mImageAdapter = new ImageImplAdapter(context, mPPrescriptionmMdel.imgs);
			nsgv_content.setAdapter(mImageAdapter);
			setPostData(mPPrescriptionmMdel);
		}
	}

	@Override
	public void failure(int action, Object exception) {

	}

}
