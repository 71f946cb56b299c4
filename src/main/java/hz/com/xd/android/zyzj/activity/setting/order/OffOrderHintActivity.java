/*
 * Shows a confirmation screen for cancelling an order, reached through newIntent, which packs an
 * order id and a details type into the launch intent that onCreate reads back. Pressing the OK
 * button closes this screen and then calls the application's exit.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

public class OffOrderHintActivity extends BaseActivity implements View.OnClickListener {

	private int id;
	private int typeDetails = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_off_order_hint);
		
		setTitle("取消订单");
		setLeftImage();
		// getExtras() is used without a null check, so the activity must be started with extras,
		// as newIntent does; a missing key reads as 0.
		id = getIntent().getExtras().getInt("id");
		typeDetails = getIntent().getExtras().getInt("typeDetails");
		initView();
	}

	private void initView() {
		findViewById(R.id.btn_ok).setOnClickListener(this);

	}

	public static void newIntent(Context context, int id, int typeDetails) {
		Intent intent = new Intent(context, OffOrderHintActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("typeDetails", typeDetails);
		context.startActivity(intent);
	}

	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			finish();
			MyApplication.getInstance().exit();
			break;

		default:
			break;
		}
	}
}
