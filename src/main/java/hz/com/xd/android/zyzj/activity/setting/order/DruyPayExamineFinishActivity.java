/*
 * Closing screen after a drug order is paid. newIntent starts it with the order id and onCreate
 * keeps that id. onClick either opens the order's details or returns to MainActivity, then closes
 * this screen in both cases.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hz.com.xd.android.zyzj.IntentHelper;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 药品订单支付完成: the drug order is paid; the user opens it or goes home.
 */
public class DruyPayExamineFinishActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The order id from the "id" extra, or 0 when the extra is absent.
	 */
	private int id;

	public static void newIntent(Context context, int id) {
		Intent intent = new Intent(context, DruyPayExamineFinishActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_examine_finish);
		setTitle("支付完成");
		id = getIntent().getIntExtra("id", 0);
		findViewById(R.id.tv_seekDetail).setOnClickListener(this);
		findViewById(R.id.tv_backHome).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_seekDetail:// 查看订单
			IntentHelper.showOrderDetails(this, id);
			break;
		case R.id.tv_backHome:// 返回首页
			Intent intent = new Intent(this, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the screens above it are
			// closed instead of a second MainActivity being stacked on them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		// Runs after either button is handled, so this screen does not stay in the back stack once
		// the user leaves it.
		finish();
	}

	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
