/*
 * Lets the patient cancel an order and give a reason. The reasons come from the not_order_name
 * array, the first one is preselected, and the adapter handles taps. On confirm, the selected
 * reason, or the typed text for the item with id 3, is sent to one of two cancel endpoints chosen
 * by typeDetails. A successful reply opens OffOrderHintActivity and closes this screen.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.adapter.OffOrderAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;
import hz.com.xd.android.zyzj.common.base.bean.ViewBean;
import hz.com.xd.android.zyzj.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 取消订单
 *
 */
public class OffOrderActivity extends BaseViewActivity implements View.OnClickListener {

	private int id;
	/**
	 * 0 picks the cancelvisit endpoint; any other value picks cancelsee.
	 */
	private int typeDetails = 0;
	private NoScrollListView nsl_content;
	private List<ViewBean> listText;
	private OffOrderAdapter adapter;
	private EditText et_content;

	@Override
	protected int getLayout() {
		return R.layout.activity_off_order;
	}

	@Override
	protected void init(View view) {
		setTitle("取消订单");
		setLeftImage();
		// Expects the extras set by newIntent, since nothing here checks them for null.
		id = getIntent().getExtras().getInt("id");
		typeDetails = getIntent().getExtras().getInt("typeDetails");
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.et_content);

		String[] bStrings = context.getResources().getStringArray(R.array.not_order_name);
		listText = new ArrayList<>();
		for (int i = 0; i < bStrings.length; i++) {
			// Each bean's id is its array index, so id 3 is the fourth reason.
			ViewBean vb = new ViewBean(i, bStrings[i]);
			if (i == 0) {// 默认第一个选中
				vb.select = 1;
			}
			listText.add(vb);
		}

		nsl_content = (NoScrollListView) findViewById(R.id.nsl_content);
		adapter = new OffOrderAdapter(context, listText);
		nsl_content.setAdapter(adapter);
		// The adapter is also the click listener, so selection changes happen inside it.
		nsl_content.setOnItemClickListener(adapter);
	}

	public static void newIntent(Context context, int id, int typeDetails) {
		Intent intent = new Intent(context, OffOrderActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("typeDetails", typeDetails);
		context.startActivity(intent);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			OffOrderHintActivity.newIntent(context, action, action);
			finish();
		}
	}

	@Override
	public void failure(int action, Object exception) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			String reason = "";
			// Every bean is scanned, so if more than one is marked selected, the last one's reason
			// wins.
			for (int i = 0; i < listText.size(); i++) {
				ViewBean vb = listText.get(i);
				if (vb.getISelect() == 1) {
					// The reason with id 3 takes the typed text, trimmed; blank text gives an
					// empty reason, which triggers the toast below.
					if (vb.getIId() == 3) {
						reason = et_content.getText().toString().trim();
					} else {
						reason = vb.getIName();
					}
				}
			}
			if (TextUtils.isEmpty(reason)) {
				ToastUtil.show(context, "请填写其他理由");
			} else {
				setData(reason);
			}
			break;

		default:
			break;
		}
	}

	private void setData(String reason) {
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		map.put("reason", reason);
		// Sent with login required; the reply comes back as action 16, which success turns into
		// the hint screen.
		getData(map, 16,
				typeDetails == 0 ? "https://api.example/medical_app/patient/cancelvisit.do" : "https://api.example/medical_app/patient/cancelsee.do", true);
	}
}
