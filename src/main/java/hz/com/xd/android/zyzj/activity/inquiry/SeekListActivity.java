/*
 * Lists doctors matching an optional department id, a keyword and a sort type, twenty per page,
 * with pull-to-refresh. The search request (action 16) sends page as the start offset. Pull-down
 * resets it to 0 and replaces the list, pull-up adds 20 and appends, and a failed request steps it
 * back. A SeekDoctorManager on the ll_sx view posts filter choices to the handler, which resets
 * paging and reloads. The manager also receives every success callback and can take over the back
 * key.
 */
package hz.com.xd.android.zyzj.activity.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.SeekListAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.manager.SeekDoctorManager;
import hz.com.xd.android.zyzj.model.DoctorAllModel;

import java.util.HashMap;

/**
 * 类说明：看病列表
 */
public class SeekListActivity extends BaseActivity {
	// 科室ID
	private int id = -1;
	// 关键词
	private String content = "";
	// 数据
		// 总数
		private int page = 0, total = 20;

		/**
		 * Title and bracketed department label; replaced by the intent extra (医生列表 when that extra
		 * is absent) and by filter messages.
		 */
		private String name = "综合全部";
	
	private LinearLayout ll_content;
	
	private PullToRefreshListView prlv_content;
	
	private SeekListAdapter mSeekListAdapter;
	
	private TextView tv_hint;
	
	private TextView tv_ksName;

	/**
	 * Sent as sort_type on every search; only the filter handler changes it.
	 */
	private int sort_type = 1;
	
	private SeekDoctorManager mSeekDoctorManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.seek_list_activity);
		if (getIntent().getExtras() != null) {
			id = getIntent().getExtras().getInt("id", -1);
			name = getIntent().getExtras().getString("name", "医生列表");
			content = getIntent().getExtras().getString("content");
		}

		setTitle(name);
		setLeftImage();
		setRButton("筛选");

		init();
		initData(true);
	}
	
	public static void newIntent(Context context,int idKs,String title,String content) {
		Intent intent = new Intent(context, SeekListActivity.class);
		intent.putExtra("id", idKs);
		intent.putExtra("name", title);
		intent.putExtra("content", content);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onRefresh() {
		super.onRefresh();
		mSeekDoctorManager.onRefresh();
		initData(true);
	}
	
	
	@Override
	protected void onRButtonClick() {
		super.onRButtonClick();
		// This activity finishes before starting the filter screen, so the filter screen replaces
		// it rather than stacking on it.
		finish();
		ScreendDoctorActivity.newIntent(context, ScreendDoctorActivity.class);
	}
	

	private void init() {
		mSeekDoctorManager = new SeekDoctorManager(this, findViewById(R.id.ll_sx));
		// Gives the manager this handler so its filter choices come back as what==1 messages.
		mSeekDoctorManager.setHandler(handler);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_ksName = (TextView) findViewById(R.id.tv_ksName);
		prlv_content = (PullToRefreshListView) findViewById(R.id.prlv_content);

		prlv_content
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting the offset to 0 makes success rebuild the list through
						// setData.
						page = 0;
						initData(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Offset, not page number: the second page requests start 20, the third
						// start 40.
						page = page + 20;
						initData(false);
					}
				});
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		tv_ksName.setText("【"+name+"】");
	}

	/**
	 * 处理数据
	 * 
	 * @param islog
	 */
	private void initData(boolean islog) {

		HashMap<String, Object> map = new HashMap<String, Object>();
		String city = MySharedPreferences.getInstance()
				.getLocrain(this).get_City();
		// -1 is the no-department default, and then dept_id is left out of the request.
		if (id != -1) {
			map.put("dept_id", id);
		}
		map.put("keyword", content);
		map.put("start", page);
		map.put("count", 20);
		map.put("sort_type",sort_type);
		map.put("city", city);
		map.put("os", 2);
		String phone = MySharedPreferences.getInstance().getUserData(this).reg_phone;
		map.put("reg_phone",phone);
		// 调接口获取数据

		ControllerActivity.getInstance().addCommand(
				2,
				16,
				"https://medical.example/medical_app/patient/searchdoctor.do", map, false, islog);
	}

	private void setData(DoctorAllModel dam) {
		// A null dept_desc hides the hint; any other value, even an empty one, is shown.
		if(dam.dept_desc==null){
			tv_hint.setVisibility(View.GONE);
		}else{
			tv_hint.setVisibility(View.VISIBLE);
			tv_hint.setText(""+dam.dept_desc);			
		}
		
		total = dam.total;
		// A non-empty result removes the placeholder tagged 10001 and installs a new adapter over
		// these rows, re-adding the list if the empty branch had detached it with removeAllViews.
		if (dam.rows.size() != 0) {
			int num = ll_content.getChildCount();
			for (int i = 0; i < num; i++) {
				View v = ll_content.getChildAt(i);
				if (v.getId() == 10001) {
					ll_content.removeView(v);
				}
			}

			mSeekListAdapter = new SeekListAdapter(this, dam.rows);
			prlv_content.setAdapter(mSeekListAdapter);
			prlv_content.setOnItemClickListener(mSeekListAdapter);
			// 并且显示
			if (prlv_content.getParent() == null) {
				ll_content.addView(prlv_content);
			}
		} else {
			// An empty result clears the container, list included, and shows a placeholder tagged
			// 10001 so a later non-empty result can find and remove it.
			ll_content.removeAllViews();
			// 空视图
			View view = View.inflate(this, R.layout.fargment_not_hint, null);
			view.setId(10001);
			TextView tv_ts = (TextView) view.findViewById(R.id.tv_ts);
			tv_ts.setText("暂无医生在线");
			ll_content.addView(view);
		}
	}
	
	Handler handler = new Handler(){
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The map must carry id and sort_type as Integer and content and name as String for
			// these casts to succeed.
			if(msg.what==1){
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				
				id = (Integer) map.get("id");
				content = (String) map.get("content");
				sort_type = (Integer) map.get("sort_type");
				name = (String) map.get("name");
				setTitle(name);
				// New filters change the result set, so paging restarts at offset 0 and the list
				// is rebuilt.
				page = 0;
				initData(true);
			}
		};
	};
	
	@Override
	public void onBackPressed() {
		// While the manager reports its view as showing, back goes to the manager's VistiView
		// instead of closing the screen.
		if(mSeekDoctorManager.getVist()){
			mSeekDoctorManager.VistiView();			
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void success(int action, Object data) {
		// Forwarded for every action before this screen's own handling.
		mSeekDoctorManager.success(action, data);
		if (action == 16) {
			DoctorAllModel dam = JsonUtils.parseJson2Obj(data.toString(),
					DoctorAllModel.class);
			if (page == 0) {
				setData(dam);
				prlv_content.setOnItemClickListener(mSeekListAdapter);
				prlv_content.onRefreshComplete();
				prlv_content.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				prlv_content.onRefreshComplete();
				mSeekListAdapter.addData(dam.rows);
			}

			// Fewer than 20 rows means the last page was reached, so pull-up is turned off. For
			// example, 45 doctors arrive as 20, 20 and 5, and the 5 switches to pull-from-start
			// only. A later page-0 result sets BOTH again first.
			if (dam.rows.size() < 20) {
				prlv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}

	@Override
	public void failure(int action, Object exception) {
		if (action == 16) {
			prlv_content.onRefreshComplete();
			// Undoes the pull-up's +20 so the next pull-up asks for the same offset again; page 0
			// is never made negative.
			if (page > 0) {
				page = page - 20;
			}
		}
	}

}
