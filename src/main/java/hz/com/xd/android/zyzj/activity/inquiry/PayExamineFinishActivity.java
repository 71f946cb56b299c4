/*
 * Payment-complete screen, started through newIntent with a booking id and an IntentType. The
 * details button opens the visit or seek detail screen for that id. The home button returns to
 * MainActivity. After either one, this screen finishes. success and failure are empty because this
 * screen makes no requests.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.setting.seek.SeekDoctorDetailsNewActivity;
import hz.com.xd.android.zyzj.activity.setting.visit.MyVisitDetailsNewActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.menu.IntentType;

/**
 * 支付完成: the booking (a home visit or a clinic visit) is paid; the user opens it or goes home.
 */
public class PayExamineFinishActivity extends BaseActivity implements View.OnClickListener {
	private int id;
	private IntentType mIntentType;

	public static void newIntent(Context context, int id, IntentType mIntentType) {
		Intent intent = new Intent(context, PayExamineFinishActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("IntentIndex", mIntentType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_examine_finish);
		setTitle("支付完成");
		// The id is 0 when the extra is missing.
		id = getIntent().getIntExtra("id", 0);
		// This is null if newIntent was passed null or the screen was started another way; the
		// details button then does nothing.
		mIntentType = (IntentType) getIntent().getSerializableExtra("IntentIndex");
		findViewById(R.id.tv_seekDetail).setOnClickListener(this);
		findViewById(R.id.tv_backHome).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_seekDetail:// 查看订单
			if (mIntentType == IntentType.Visit) {
				intent = new Intent(this, MyVisitDetailsNewActivity.class);
			} else if (mIntentType == IntentType.Seek) {
				intent = new Intent(this, SeekDoctorDetailsNewActivity.class);
			}
			break;
		case R.id.tv_backHome:// 返回首页
			intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP closes any screens above an existing MainActivity in this task instead of
			// stacking a new one on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		}
		if (intent != null) {
			// The id is added to whichever intent was built, including the one for the home
			// screen.
			intent.putExtra("id", id);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
