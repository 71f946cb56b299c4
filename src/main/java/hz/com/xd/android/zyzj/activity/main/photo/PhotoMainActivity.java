/*
 * Entry screen that inflates its layout, sets a title and left image, binds two views and routes
 * their clicks to other screens. tv_zz opens WriteOrderActivity and iv_photo opens
 * PhotoUpActivity, neither with extras. init must run before setListener, which attaches listeners
 * to the fields init fills.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 首页
 */
public class PhotoMainActivity extends BaseActivity{
	private TextView tv_zz;
	private ImageView iv_photo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_main_activity);
		setTitle("抓中药");
		setLeftImage();
		init();
		setListener();
	}
	private void init() {
		tv_zz = (TextView) findViewById(R.id.tv_zz);
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		
	}
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// One shared listener picks the target screen by the clicked view's id, and any
				// other id does nothing.
				switch (arg0.getId()) {
				case R.id.tv_zz:
					Intent intent = new Intent(PhotoMainActivity.this,WriteOrderActivity.class);
					startActivity(intent);
					break;
				case R.id.iv_photo:
					Intent inten = new Intent(PhotoMainActivity.this,PhotoUpActivity.class);
					startActivity(inten);
					break;
				default:
					break;
				}
			}
		};
		iv_photo.setOnClickListener(listener);
		tv_zz.setOnClickListener(listener);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results only go on to the superclass, since this screen starts nothing for a result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void success(int action, Object data) {
		
	}
	@Override
	public void failure(int action, Object exception) {
		
	}
}
