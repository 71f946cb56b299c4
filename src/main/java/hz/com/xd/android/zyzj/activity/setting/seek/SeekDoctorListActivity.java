/*
 * Paged list of the user's visit records, loaded 20 at a time into a pull-to-refresh list. The
 * page field holds the start offset and is moved by the pull handlers and by onRefresh. initData
 * sends the request with that offset, success either rebuilds the adapter or appends rows, and
 * failure moves the offset back so the same page can be requested again.
 */
package hz.com.xd.android.zyzj.activity.setting.seek;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.SeekDoctorListAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.RecordAllModel;

import java.util.HashMap;

public class SeekDoctorListActivity extends BaseActivity{

	private PullToRefreshListView lv_content;
	private SeekDoctorListAdapter mAdaapter;
	/**
	 * Start offset of the next request; it is always a multiple of 20 and begins at 0.
	 */
	private int page = 0;
	private String[] times;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_record_activity);
		setTitle("我的看病记录");
		setLeftImage();
		init();
		initData(true);
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		page = 0;
		initData(true);
	}
	private void init() {
		times = context.getResources().getStringArray(R.array.seek_times);
		lv_content = (PullToRefreshListView) findViewById(R.id.lv_content);
		// Pull down resets to the first page, and pull up moves the offset on by one page; neither
		// shows the loading indicator that the first load uses.
		lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 0;
				initData(false);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

				// Example: after the first load page is 0, and the first pull-up asks for rows
				// starting at 20.
				page += 20;
				initData(false);
			}

		});
		
	}

	/**
	 * The user id, token and phone come from MySharedPreferences on every call, so a change of
	 * login is picked up by the next request.
	 */
	private void initData(boolean islog) {
		String token = MySharedPreferences.getInstance().getToken(this);
		int  user_id = MySharedPreferences.getInstance().getUserData(this).user_id;

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", user_id);
		map.put("token", token);
		map.put("start", page);
		map.put("count", 20);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone", phone);
		ControllerActivity.getInstance().addCommand(2, 16, "https://clinic.example/medical_app/patient/myseeadoctorrecord.do", map,
				false, islog);

	}

	@Override
	public void success(int action, Object data) {
		if (action == 16) {
			RecordAllModel dam = JsonUtils.parseJson2Obj(data.toString(), RecordAllModel.class);
			// An offset of 0 means a fresh load, so the adapter is rebuilt rather than appended
			// to, and both pull directions are turned on again.
			if (page == 0) {
				mAdaapter = new SeekDoctorListAdapter(SeekDoctorListActivity.this, dam.rows,times);
				lv_content.setAdapter(mAdaapter);
				lv_content.setOnItemClickListener(mAdaapter);
				lv_content.onRefreshComplete();
				lv_content.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				lv_content.onRefreshComplete();
				mAdaapter.addData(dam.rows);
			}
			// A short page means the end of the list. Example: a request at offset 40 that returns
			// 7 rows leaves only pull-down enabled.
			if (dam.rows.size() < 20) {
				lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void failure(int action, Object exception) {
		if (action == 16) {
			lv_content.onRefreshComplete();
			// Undoes the pull-up step so the failed page is requested again. Example: a failure at
			// offset 40 puts page back to 20, and the next pull-up asks for 40 once more.
			if (page > 0) {
				page = page - 20;
			}
		}
	}
}
