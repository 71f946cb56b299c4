/*
 * Changes the account password. Both fields are checked on the device first. Then the user id,
 * token, new password and session fields go out in a request tagged 16. The new password is
 * written to preferences and the screen closes only when that request succeeds.
 */
package hz.com.xd.android.zyzj.activity.mydata;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.utils.AndroidUtil;

import java.util.HashMap;

public class PasswordChangeActivity extends BaseActivity {
	private EditText ed_pass, ed_pass2;
	private Button btn_logon_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_chage_activity);
		setTitle("密码修改");
		setLeftImage();
		init();
	}
	private void init() {
		ed_pass = (EditText) findViewById(R.id.ed_pass);
		ed_pass2 = (EditText) findViewById(R.id.ed_pass2);
		btn_logon_ok = (Button) findViewById(R.id.btn_logon_ok);
		btn_logon_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getisCode();
			}
		});
	}

	private void getisCode() {
		String p1 = ed_pass.getText().toString().trim();
		String p2 = ed_pass2.getText().toString().trim();
		// Length is measured after trimming, so "abc1234 " has 7 characters and fails. An error is
		// shown on the field and no request is sent.
		if (p1.length() < 8) {
			AndroidUtil.setError(ed_pass, "密码长度不能小于8");
			return;
		}
		if (!p1.equals(p2)) {
			AndroidUtil.setError(ed_pass2, "两次密码不一致");
			return;
		}
		int user_id = MySharedPreferences.getInstance().getUserData(this).user_id;
		String token = MySharedPreferences.getInstance().getToken(this);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		// p2 equals p1 at this point, so either one could be sent.
		map.put("passwd", p2);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		ControllerActivity.getInstance().addCommand(2, 16,
				"https://clinic-api.example/medical_app/patient/updatepasswd.do", map, false, true);
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			// Reads the field again when the reply arrives, so the saved password is whatever the
			// field holds at that moment.
			MySharedPreferences.getInstance().setUserPassWord(this, ed_pass.getText().toString().trim());
			_showToast("密码修改成功");
			finish();
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
