package hz.com.xd.android.zyzj.activity.mydata.mywallet;

import android.os.Bundle;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.mydata.fragment.ConfirmPasswordFragment;
import hz.com.xd.android.zyzj.activity.mydata.fragment.SettingPasswordFragment;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**设置或验证支付密码*/
public class PayPasswordActivity extends BaseActivity {
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password);
		// With no extras, type keeps its default 0, so the activity opens in "set password" mode.
		if (getIntent().getExtras()!=null) {
			type=getIntent().getExtras().getInt("type");
		}
		setLeftImage();
		init();
	}
	
	private void init() {
		// A type of 0 shows the setting fragment; any other value shows the confirm fragment. Both
		// go into fl_content.
		// A fragment restored into fl_content is kept, so none is added again.
		boolean restored = getSupportFragmentManager().findFragmentById(R.id.fl_content) != null;
		if (type==0) {
			setTitle("设置支付密码");
			if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new SettingPasswordFragment()).commit();
		}else {
			setTitle("验证支付密码");
			if (!restored) getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new ConfirmPasswordFragment()).commit();
		}
	}
	/**
	 * Result callbacks from the base class; this screen makes no requests of its own, so both are
	 * empty.
	 */
	@Override
	public void success(int falg, Object object) {
		
	}

	@Override
	public void failure(int falg, Object object) {
		
	}

}
