/*
 * Drives phone-number registration as a chain of server requests, each started from the success
 * callback of the one before. Tapping the get-code label first checks the number (action 16),
 * which leads to sending a code (action 32) and a countdown that locks the label. The submit
 * button is enabled once a code is typed; it checks the code (action 48) and then submits the
 * password (action 64). Each request carries one of these action codes, and success branches on
 * the same codes. After the last step the filled LoginModel is broadcast to the login screen and
 * MyApplication's exit is called.
 */
package hz.com.xd.android.zyzj.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.manager.TimerManager;
import hz.com.xd.android.zyzj.model.LoginModel;
import hz.com.xd.android.zyzj.utils.AndroidUtil;
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @说明 注册
 */
public class RegisterPhoneActivity extends BaseActivity {
	private EditText ed_tel;
	private EditText ed_passwd;
	private EditText ed_validate_code1;
	private TextView tv_validate_code2;
	private TextView tv_registration_protocol;
	private Button btn_time;
	private TextView tv_textView;
	// 计时器的计数
	private int mTime = 60;
	// 验证码的位数
	private int code=6;
	// 计时器的工具类
	private TimerManager mTimerManganer;
	/**
	 * Filled by Register just before the final request so that success(64) can broadcast it.
	 */
	private LoginModel mLoginModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone_activity);
		MyApplication.getInstance().addActivity(this);
		setLeftImage();
		setTitle("用户注册");
		initView();

		setListener();
	}

	private void initView() {
		mLoginModel = new LoginModel();
		ed_tel = (EditText) findViewById(R.id.ed_tel);
		ed_passwd = (EditText) findViewById(R.id.ed_passwd);
		ed_validate_code1 = (EditText) findViewById(R.id.ed_validate_code1);
		tv_validate_code2 = (TextView) findViewById(R.id.tv_validate_code2);
		tv_textView = (TextView) findViewById(R.id.tv_textView);
		tv_registration_protocol = (TextView) findViewById(R.id.tv_registration_protocol);
		btn_time = (Button) findViewById(R.id.btn_time);
		// 设置验证码的位数
		ed_validate_code1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(code) });
		
		// Start with submit disabled until a code is typed, and the get-code label enabled.
		buttonChage(0);
		textChage(1);
		mTimerManganer = new TimerManager();
	}

	/**
	 * 切换注册按钮状态：0 不可点击，1 可点击
	 */
	private void buttonChage(int index) {
		// Any index other than 0 or 1 leaves the button unchanged; setClickable gates taps and the
		// colours only show the state.
		if (index == 0) {
			btn_time.setClickable(false);
			btn_time.setBackgroundColor(getResources().getColor(R.color.m_hs));
			btn_time.setTextColor(getResources().getColor(R.color.m_hs_bg));
		} else if (index == 1) {
			btn_time.setClickable(true);
			btn_time.setBackgroundColor(getResources().getColor(R.color.m_red));
			btn_time.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * 切换获取验证码按钮状态：0 不可点击，1 可点击
	 */
	private void textChage(int index) {
		if (index == 0) {
			tv_validate_code2.setClickable(false);
			tv_validate_code2.setBackgroundColor(getResources().getColor(R.color.m_hs));
			tv_validate_code2.setTextColor(getResources().getColor(R.color.m_hs_bg));
		} else if (index == 1) {
			tv_validate_code2.setClickable(true);
			tv_validate_code2.setBackgroundColor(getResources().getColor(R.color.m_red));
			tv_validate_code2.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void setListener() {
		ed_validate_code1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field rather than s and trims it, so a code made only of spaces keeps
				// submit disabled.
				String text = ed_validate_code1.getText().toString().trim();
				if (MyUitl._isEmpty(text)) {
					buttonChage(0);
				} else {
					buttonChage(1);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.tv_validate_code2:
					String phoneNum = ed_tel.getText().toString().trim();
					// A bad number stops here with a toast; nothing is sent and no countdown
					// starts.
					if (MyUitl._isPhone(phoneNum)) {
						isZC();
					} else {
						_showToast("请输入正确的手机号码");
					}
					break;

				case R.id.btn_time:
					getisCode();
					break;

				case R.id.tv_registration_protocol:
					Intent intent = new Intent(RegisterPhoneActivity.this, RunnerAgreementActivity.class);
					startActivity(intent);
					break;
				}
			}
		};
		tv_validate_code2.setOnClickListener(listener);
		tv_registration_protocol.setOnClickListener(listener);
		btn_time.setOnClickListener(listener);
	}

	/**
	 * 检查手机号是否已注册
	 */
	private void isZC() {
		String phoneNum = ed_tel.getText().toString().trim();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phone_num", phoneNum);
		map.put("os", 2);
		// Action 16: its success calls getCode, so a code is requested only after this check
		// succeeds.
		ControllerActivity.getInstance().addCommand(2, 16, "https://app-server.example/medical_app/common/checkreg.do", map, false,
				false);
	}

	/**
	 * 发送验证码
	 */
	private void getCode() {
		String phoneNum = ed_tel.getText().toString().trim();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("os", 2);
		map.put("phone_num", phoneNum);
		// Action 32: its success starts the countdown and locks the get-code label.
		ControllerActivity.getInstance().addCommand(2, 32, "https://app-server.example/medical_app/common/sendcode.do", map, false,
				false);

	}

	/**
	 * 校验验证码
	 */
	private void getisCode() {
		String phoneNum = ed_tel.getText().toString().trim();
		String strcode = ed_validate_code1.getText().toString().trim();
		// The phone is checked again because it can be edited after the code was sent; errors show
		// on the field itself rather than as a toast.
		if (MyUitl._isPhone(phoneNum)) {
			if (!MyUitl._isEmpty(strcode) && strcode.length() == code) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("phone_num", phoneNum);
				map.put("code", strcode);
				map.put("os", 2);
				// Action 48: its success calls IntentReg, which runs Register.
				ControllerActivity.getInstance().addCommand(2, 48, "https://app-server.example/medical_app/common/checkcode.do", map,
						false, true);
			} else {
				AndroidUtil.setError(ed_validate_code1, "请输入正确格式的验证码");
			}
		} else {
			AndroidUtil.setError(ed_tel, "请输入正确手机号码");
		}

	}

	/**
	 * 按请求动作处理成功结果，注册成功后广播登录信息并退出
	 */
	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			getCode();
		} else if (action == 32) {
			// The label stays locked until the handler receives a count of zero or below.
			mTimerManganer.startTime(mHandler, mTime);
			textChage(0);
		} else if (action == 48) {
			IntentReg();
		} else if (action == 64) {
			_showToast("注册成功");
			// Sent through LocalBroadcastManager, so only receivers in this app registered for
			// LOGIN_RECEIVER get the model. exit is then called on MyApplication, which this
			// activity registered with in onCreate.
			Intent intent = new Intent(LoginActivity.LOGIN_RECEIVER);
			intent.putExtra("data", mLoginModel);
			LocalBroadcastManager.getInstance(RegisterPhoneActivity.this).sendBroadcast(intent);
			MyApplication.getInstance().exit();
		}
	}

	
	private void IntentReg(){
		Register();
	}
	
	@Override
	public void failure(int action, Object exception) {

	}

	/**
	 * 注册
	 */
	private void Register() {
		String passwd = ed_passwd.getText().toString().trim();
		String phoneNum = ed_tel.getText().toString().trim();
		try {
			// The password must have at least 8 characters after trimming; shorter or empty input
			// shows an error and sends nothing, and tapping submit again restarts from the code
			// check (action 48).
			if (!MyUitl._isEmpty(passwd) && passwd.length() >= 8) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("phone_num", phoneNum);
				map.put("os", 2);
				map.put("nickname", "");
				map.put("passwd", passwd);
				new JSONObject();
				map.put("head_img", "");
				mLoginModel.nickname = phoneNum;
				mLoginModel.passwd = passwd;
				mLoginModel.phone_num = phoneNum;
				
				ControllerActivity.getInstance().addCommand(2, 64, "https://app-server.example/medical_app/patient/reg.do", map, false,
						true);
			} else {
				AndroidUtil.setError(ed_passwd, "密码长度不能小于8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created along with the activity on the main thread, so the label updates below run on the UI
	 * thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For example, a message of 42 shows "42"; a count of 0 restores the label text and
			// re-enables it for a new request.
			if (msg.what > 0) {
				tv_validate_code2.setText(msg.what + "");
			} else {
				tv_validate_code2.setText("获取验证码");
				textChage(1);
			}
		}
	};
}
