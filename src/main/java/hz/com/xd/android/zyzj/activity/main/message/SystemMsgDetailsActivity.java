/*
 * Shows one notification's details, using the id and type taken from the intent extras. onCreate
 * binds the views and then sends one detail request. success parses the response into msg and
 * fills the title, time, URL and content views. Tapping the URL view opens the link in
 * NewsWebView, but only after msg has been set by a successful response.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.NewsWebView;
import hz.com.xd.android.zyzj.activity.main.message.model.MessageModel;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.utils.BaseTime;

import java.util.HashMap;

public class SystemMsgDetailsActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_name,tv_time;
	private TextView tv_url,tv_content;
	private MessageModel.Msg msg;
	/**
	 * id and type stay 0 when the activity starts without extras, and are sent to the server
	 * unchanged.
	 */
	private int id;
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_details);
		setTitle("通知详情");
		setLeftImage();
		if (getIntent().getExtras() != null) {
			id = getIntent().getExtras().getInt("id");
			type = getIntent().getExtras().getInt("type");
		}
		init();
		// Must run after init, because success writes straight into the views that init looks up.
		getList(true);
	}
	private void init() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_url = (TextView) findViewById(R.id.tv_url);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_url.setOnClickListener(this);
	}
	private void getList(boolean b) {
		HashMap<String, Object> map = getMap();
		map.put("id", id);
		map.put("type", type);
		// 16 is the action code that success checks for; the last argument forwards getList's
		// flag, which onCreate passes as true.
		ControllerActivity.getInstance().addCommand(2, 16, "https://app-server.example/medical_app/common/notificationdetail.do", map, false, b);
		
	}
	/**
	 * Builds a new map on each call with the user id, registered phone and token from
	 * MySharedPreferences plus the os field; callers then add their request-specific keys.
	 */
	public HashMap<String, Object> getMap() {
		String token = MySharedPreferences.getInstance().getToken(context);
		int user_id = MySharedPreferences.getInstance().getUserData(context).user_id;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(context).reg_phone;
		map.put("reg_phone", phone);
		map.put("token", token);
		return map;
	}
	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			msg = JsonUtils.parseJson2Obj(data.toString(), MessageModel.Msg.class);
			tv_name.setText(msg.title);
			// create_time is shown through BaseTime._getFormalymh rather than as the raw value.
			tv_time.setText(BaseTime._getFormalymh(msg.create_time));
			tv_url.setText(msg.url);
			tv_content.setText(msg.content);
		}
	}
	@Override
	public void failure(int action, Object exception) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_url:
			// msg is null until the detail response arrives, so a tap before then does nothing.
			if (msg != null) {
				NewsWebView.newIntent(context, msg.url, msg.title);
			}
			break;

		default:
			break;
		}
	}
}
