/*
 * A BaseActivity screen whose success and failure callbacks are empty, so any results reaching
 * them are ignored.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 历史界面
 */
public class HistoryListActivity extends BaseActivity {
	@Override
	public void success(int action, Object data) {
		
		
	}
	@Override
	public void failure(int action, Object exception) {
		
	}
}
