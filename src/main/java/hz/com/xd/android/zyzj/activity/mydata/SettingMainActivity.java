/*
 * Settings menu with two fixed entries, feature introduction and password change. The labels go to
 * SettingMainAdapter, which also acts as the list's item click listener, so the adapter decides
 * where each entry leads. This screen sends no requests, so success and failure are empty.
 */
package hz.com.xd.android.zyzj.activity.mydata;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.NoScrollListView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.SettingMainAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

public class SettingMainActivity extends BaseActivity {
	private NoScrollListView lv_content;
	private SettingMainAdapter mAdapter;
	private String[] list={"功能介绍","密码修改"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main_activity);
		setTitle("设置");
		setLeftImage();
		init();
	}
	private void init(){
		lv_content=(NoScrollListView) findViewById(R.id.lv_content);
		mAdapter=new SettingMainAdapter(this, list);
		lv_content.setAdapter(mAdapter);
		lv_content.setOnItemClickListener(mAdapter);
	}
	
	@Override
	public void success(int action, Object data) {
	}

	@Override
	public void failure(int action, Object exception) {
	}
}
