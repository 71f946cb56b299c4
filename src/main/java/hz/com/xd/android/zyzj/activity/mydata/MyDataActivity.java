/*
 * Shows the account page: avatar, name, and the phone number as formatted by MyUitl.getXphone.
 * Each row opens another screen, and the logout row sends a logout request. The data is read again
 * from preferences in onResume, so changes saved on the edit screen appear when the user returns.
 * One listener serves every row and switches on the view id. Rows that set an Intent have it
 * started after the switch. The logout row posts its request to MyApplication.uiHandler and leaves
 * the intent null. A successful logout reply, tagged 16, clears the stored login and user data and
 * replaces this screen with LoginActivity.
 */
package hz.com.xd.android.zyzj.activity.mydata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.login.LoginActivity;
import hz.com.xd.android.zyzj.activity.mydata.mywallet.WalletMainActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

public class MyDataActivity extends BaseActivity {
	private CircleImageView iv_head;
	private TextView tv_name, tv_phone, tv_pay, tv_address, tv_tousu, tv_about,
			tv_setting, tv_logOut;
	private RelativeLayout rl_head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_data_activity);
		setTitle("我的");
		setLeftImage();
		init();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running this here instead of in onCreate refreshes the name, phone and avatar each time
		// the page comes back to the front.
		initData();
	}

	private void init() {
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_tousu = (TextView) findViewById(R.id.tv_tousu);
		tv_about = (TextView) findViewById(R.id.tv_about);
		tv_setting = (TextView) findViewById(R.id.tv_setting);
		tv_logOut = (TextView) findViewById(R.id.tv_logOut);
	}

	private void initData() {
		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		initImg(ud.header, iv_head);
		tv_name.setText(ud.name);
		tv_phone.setText(MyUitl.getXphone(ud.phone));
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stays null for the logout row, so the check after the switch starts nothing for
				// it.
				Intent intent = null;
				switch (v.getId()) {
				case R.id.rl_head:// 编辑资料
					intent = new Intent(MyDataActivity.this,
							EdiTDataActivity.class);
					break;
				case R.id.tv_pay:// 我的钱包
					intent = new Intent(MyDataActivity.this,
							WalletMainActivity.class);
					break;
				case R.id.tv_address:// 地址管理
					intent = new Intent(MyDataActivity.this,
							ManagerAddresActivity.class);
					break;
				case R.id.tv_tousu:// 建议与反馈
					intent = new Intent(MyDataActivity.this,
							SuggestActivitiy.class);
					break;
				case R.id.tv_about:// 关于
					intent = new Intent(MyDataActivity.this,
							AboutActivity.class);
					break;
				case R.id.tv_setting:// 设置
					intent = new Intent(MyDataActivity.this,
							SettingMainActivity.class);
					break;
				case R.id.tv_logOut:// 注销
					// Posts the request to run later on uiHandler instead of running it inside the
					// click.
					MyApplication.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							getList();
						}
					});
					break;
				}
				// Only the navigation rows set intent.
				if (intent != null)
					startActivity(intent);
			}
		};
		rl_head.setOnClickListener(listener);
		tv_pay.setOnClickListener(listener);
		tv_address.setOnClickListener(listener);
		tv_tousu.setOnClickListener(listener);
		tv_about.setOnClickListener(listener);
		tv_setting.setOnClickListener(listener);
		tv_logOut.setOnClickListener(listener);
	}

	/** 注销登录 */
	private void getList() {
		// Reads the user id and reg_phone from the stored UserData. The reply, tagged 16, triggers
		// the local logout in success().
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		ControllerActivity.getInstance().addCommand(2, 16,
				"https://clinic-api.example/medical_app/patient/logout.do", map, false, false);
	}

	@Override
	public void success(int action, Object data) {
		// The saved login is cleared only when the server reply succeeds; on failure the user
		// stays logged in.
		if (action == 16) {
			MySharedPreferences.getInstance().setIsLogin(this, false);
			MySharedPreferences.getInstance().clearUserData(this);
			Intent intent = new Intent(MyDataActivity.this,
					LoginActivity.class);
			startActivity(intent);
			// Finishing removes this page, so pressing back on the login screen does not return to
			// the account that was just cleared.
			finish();
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
