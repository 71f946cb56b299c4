/*
 * Lets the user change their display name and avatar and saves both to the server. init fills the
 * screen from the stored UserData. Tapping the avatar row opens the PZDManager picker, whose
 * result arrives in onActivityResult and leaves a Base64 image in mBase64Image. Tapping the name
 * row opens an IputDialog that writes into tv_name. The save button sends the name, the optional
 * image and the session fields in one request tagged 16, and success() copies the returned head
 * and the sent name into preferences before closing.
 */
package hz.com.xd.android.zyzj.activity.mydata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.widget.CircleImageView;
import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.UserData;
import hz.com.xd.android.zyzj.view.IputDialog;
import hz.com.xd.android.zyzj.view.PZDManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EdiTDataActivity extends BaseActivity {
	private PZDManager mPZDManager;
	private RelativeLayout rl_head, rl_name;
	private CircleImageView iv_head;
	private TextView tv_name;
	/**
	 * Stays null until a picture is chosen, so an avatar the user did not change is not uploaded
	 * again.
	 */
	private String mBase64Image;
	private IputDialog mIputDialog;
	/**
	 * Holds the name as it was sent, because success() runs later and saves this value instead of
	 * reading the field again.
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_data_activity);
		setTitle("编辑");
		setLeftImage();
		setRButton("保存");
		init();
		setListener();

	}

	private void init() {
		iv_head = (CircleImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		UserData ud = MySharedPreferences.getInstance().getUserData(this);
		tv_name.setText(ud.name);
		initImg(ud.header, iv_head);
		mPZDManager = new PZDManager(this);
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.rl_head:
					mPZDManager.show();
					break;

				case R.id.rl_name:
					mIputDialog = new IputDialog(EdiTDataActivity.this,
							IputDialog.EditType.string_6);
					mIputDialog._setTitle("修改名称");
					String str = tv_name.getText().toString().trim();
					mIputDialog.setContent(str);
					// The dialog is given tv_name so a confirmed edit updates the label, and the
					// save step reads the name from that label.
					mIputDialog.setTextView(tv_name);
					mIputDialog.show();
					break;
				}
			}
		};
		rl_head.setOnClickListener(listener);
		rl_name.setOnClickListener(listener);
	}
	@Override
	protected void onRButtonClick() {
		super.onRButtonClick();
		deletAddres();
	}
	/** 保存名称和头像 */
	private void deletAddres(){
		try {
			String token = MySharedPreferences.getInstance().getToken(
					this);
			UserData ud = MySharedPreferences.getInstance().getUserData(this);
			name=tv_name.getText().toString().trim();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", ud.user_id);
			map.put("name",name);
			// A header object is added only when a new picture was chosen, so saving only a name
			// leaves the avatar alone on the server.
			if(mBase64Image!=null){
				JSONObject js = new JSONObject();
				js.put("content", mBase64Image);
				js.put("file_type", 1);
				map.put("header", js);
			}
			map.put("token", token);
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
			map.put("reg_phone", phone);
			ControllerActivity.getInstance().addCommand(2, 16,
					"https://clinic-api.example/medical_app/patient/edituser.do", map, false, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PZDManager decides whether the result belongs to it. The callback keeps the Base64
		// string for the upload and shows the bitmap at once.
		mPZDManager.onActivityResult(requestCode, resultCode, data,
				new PZDManager.PzData() {

					@Override
					public void onReturn(int type, Bitmap mBitmap,
							String base64Image) {
						mBase64Image = base64Image;
						iv_head.setImageBitmap(mBitmap);
					}
				});
	}
	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			String head = null;
			// If the reply has no "head" string, head stays null and is still passed to
			// setHeadName.
			try {
				JSONObject js = new JSONObject(data.toString());
				head=js.getString("head");
			} catch (JSONException e) { 
				e.printStackTrace();
			}
			MySharedPreferences.getInstance().setHeadName(this,head,name);
			_showToast("保存成功");
			finish();
		}
	}

	@Override
	public void failure(int action, Object exception) {
	}

}
