/*
 * Shows a "审核中" waiting-for-review screen whose only button opens RecordOrdersettingActivity and
 * then closes this screen.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 
 * 拍照预订：等待审核页面
 */
public class WaitOrderActivity extends BaseActivity {
	private Button bt_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_order_activity);
		
		setTitle("审核中");
		setLeftImage();
		init();
		setListener();
	}

	/**
	 * 
	 * 方法描述: 初始化控件
	 */
	private void init() {
		bt_ok = (Button) findViewById(R.id.bt_ok);
	}

	/**
	 * 
	 * 方法描述: 控件监听
	 */
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.bt_ok:
					Intent intent = new Intent(WaitOrderActivity.this, RecordOrdersettingActivity.class);
					startActivity(intent);
					// Finishing after the start takes this waiting screen off the back stack, so
					// Back from the records screen does not return here.
					finish();
					break;

				default:
					break;
				}
			}
		};

		bt_ok.setOnClickListener(listener);
	}

	@Override
	public void success(int action, Object data) {

	}

	@Override
	public void failure(int action, Object exception) {

	}
}
