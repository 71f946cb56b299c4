/*
 * Lets the user pick photos and submit them as a photo order. PhotoMainManager2 owns the photo
 * views and receives every activity result, so the photos it collects come back through it.
 * Pressing tv_setPhoto sends the photos with the user id, token and phone. A successful reply
 * (action 16) opens WaitOrderActivity and closes this screen.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xd.httpconntion.ControllerActivity;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.PhotoMainManager2;

import java.util.HashMap;

/**
 * 拍照上传
 */
public class PhotoUpActivity extends BaseActivity {
	private PhotoMainManager2 mPhotoMainManager2;
	private TextView tv_setPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_up_activity);

		// Registers the screen in the application's activity list, alongside the other order
		// screens that use addActivity.
		MyApplication.getInstance().addActivity(this);
		setTitle("拍照上传");
		setLeftImage();
		init();
		setListener();
	}

	/**
	 * 
	 * 方法描述：初始化方法 方法名：init
	 * 
	 */
	private void init() {
		tv_setPhoto = (TextView) findViewById(R.id.tv_setPhoto);
		mPhotoMainManager2 = new PhotoMainManager2(this, findViewById(R.id.ll_phoneView2));
	}

	
	/**
	 * 
	 * 方法描述：控件监听 方法名：setListener
	 * 
	 */
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_setPhoto:
					okData();
					break;

				default:
					break;
				}
			}
		};

		tv_setPhoto.setOnClickListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result without checking requestCode, so the manager alone decides which
		// results hold photos.
		mPhotoMainManager2.onActivityResult(requestCode, resultCode, data);
	}

	private void okData() {
		// A null photo value is treated as no photos selected; submission stops with a toast and
		// no request is sent.
		if (mPhotoMainManager2.getPhoto() == null) {
			_showToast("照片数量不能少于1张");
		} else {
			int user_id = MySharedPreferences.getInstance()
					.getUserData(PhotoUpActivity.this).user_id;
			String token = MySharedPreferences.getInstance().getToken(
					PhotoUpActivity.this);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", user_id);
			map.put("token", token);
			// The manager's photo value goes into the request unchanged as imgs.
			map.put("imgs", mPhotoMainManager2.getPhoto());
			map.put("os", 2);
			String phone = MySharedPreferences.getInstance()
					.getUserData(PhotoUpActivity.this).reg_phone;
			map.put("reg_phone", phone);
			
			ControllerActivity.getInstance().addCommand(2, 16,
					"https://medapp.example/medical_app/patient/createphotoorder.do", map, false, true);
		}
	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			Intent intent = new Intent(this, WaitOrderActivity.class);
			startActivity(intent);
			// Finishing after starting WaitOrderActivity keeps back navigation from returning to
			// an already submitted upload.
			finish();
		}
	}

	@Override
	public void failure(int action, Object exception) {

	}
}
