/*
 * Sends free-text feedback. The content is trimmed and rejected with a toast if empty. Otherwise
 * it is sent with the user id, type 1 and os 2 in a request tagged 16. A success reply shows a
 * confirmation and closes the screen.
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
import hz.com.xd.android.zyzj.utils.MyUitl;

import java.util.HashMap;

public class SuggestActivitiy extends BaseActivity {
	private EditText et_content;
	private Button bt_tj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest_activity);
		setTitle("建议与反馈");
		setLeftImage();
		init();
	}
	private void init(){
		et_content=(EditText) findViewById(R.id.et_content);
		bt_tj=(Button) findViewById(R.id.bt_tj);
		bt_tj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The true passed here goes through setData's parameter into the last argument of
				// addCommand.
				setData(true);
			}
		});
	}
	private void setData(boolean login){
		String content = et_content.getText().toString().trim();
		// The check runs on the trimmed text, so input made only of spaces reaches it as an empty
		// string.
		if(MyUitl._isEmpty(content)){
			_showToast("内容不能为空");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", MySharedPreferences.getInstance().getUserData(this).user_id);
		map.put("content", content);
		map.put("type", 1);
		map.put("os", 2);
		ControllerActivity.getInstance().addCommand(2, 16,
				"https://clinic-api.example/medical_app/common//addadvise.do", map, false, login);
	}
	@Override
	public void success(int action, Object data) {
		if(action==16){
			_showToast("意见反馈提交成功");
			finish();
		}
	}
	@Override
	public void failure(int action, Object exception) {
	}
}
