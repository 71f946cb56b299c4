/*
 * Shows the settings rows from a string array and opens one screen per row position in
 * onItemClick.
 */
package hz.com.xd.android.zyzj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.mydata.PasswordChangeActivity;
import hz.com.xd.android.zyzj.activity.welcome.WelcomActivity;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

import java.util.Arrays;

/** 设置: row 0 功能介绍 shows the welcome guide again, row 1 密码修改 changes the password. */
public class SettingMainAdapter extends MyBaseAdapterNew<String> implements AdapterView.OnItemClickListener {

	public SettingMainAdapter(Context context, String[] list) {
		// Arrays.asList returns a fixed-size list backed by the array, so the base adapter's
		// addData would throw on it.
		super(context, Arrays.asList(list));
	}

	@Override
	public int setItemId() {
		return R.layout.setting_main_item;
	}

	@Override
	public void getView(int position, BaseViewHodler holder) {
		TextView tv_name = holder.getView(R.id.tv_name);
		tv_name.setText(list.get(position));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions other than 0 and 1 do nothing, so any row added to the array also needs a case
		// here.
		switch (position) {
		case 0:
			WelcomActivity.newIntent(context);
			break;
		case 1:
			BaseActivity.newIntent(context, PasswordChangeActivity.class);
			break;
		}
	}
}
