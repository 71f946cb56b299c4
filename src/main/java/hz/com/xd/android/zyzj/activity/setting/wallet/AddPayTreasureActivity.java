/*
 * Builds a screen with a name field, an account field, a terms link and an add button, titled for
 * adding a payment account. onCreate sets the layout, title and left image, then looks up the
 * views and attaches one shared click listener to the link and the button.
 */
package hz.com.xd.android.zyzj.activity.setting.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 *
 * 添加阿里pay账户
 *
 */
public class AddPayTreasureActivity extends BaseActivity {
	private Button btn_add;
	private TextView et_name,ed_account,tv_fwtk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_pay_treasure);
		setTitle("添加支付宝");
		setLeftImage();
		// init must run before setListener, because setListener calls setOnClickListener on the
		// fields init assigns; in the other order those fields are still null.
		init();
		setListener();
	}

	
	private void init() {
		et_name=(TextView)findViewById(R.id.et_name);
		ed_account=(TextView)findViewById(R.id.ed_account);
		tv_fwtk=(TextView)findViewById(R.id.tv_fwtk);
		btn_add=(Button)findViewById(R.id.btn_add);
	}
	
	private void setListener() {
		// A single listener serves both clickable views and tells them apart by the clicked view's
		// id.
		View.OnClickListener listener=new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.tv_fwtk:
					
					break;
				//添加阿里pay
				case R.id.btn_add:				
					break;
				}
			}
		};
		tv_fwtk.setOnClickListener(listener);
		
		btn_add.setOnClickListener(listener);

	}
	
	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
		
	}
	
}
