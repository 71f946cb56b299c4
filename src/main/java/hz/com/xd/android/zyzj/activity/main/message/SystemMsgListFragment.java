/*
 * Shows a pull-to-refresh list of notifications of type 1, loaded 20 rows at a time. page holds a
 * row offset, not a page number. Pulling down resets it to 0 and rebuilds the adapter; pulling up
 * moves it forward by 20 and appends rows. success chooses between replacing and appending by
 * testing page == 0, and turns off pull-up when a short batch shows there is no more data. failure
 * rolls the offset back so the same batch can be requested again.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.xd.httpconntion.Controller;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.message.model.MessageModel;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.fragment.base.MyBaseFragment;

import java.util.HashMap;

public class SystemMsgListFragment extends MyBaseFragment {
	
	private PullToRefreshListView nslv_conten;
	private SystemMessageAdapter mAdapter;
	/**
	 * Row offset sent as "start", stepping 0, 20, 40 and so on; it must stay in step with the
	 * count of 20 used in initData.
	 */
	private int page = 0;
	
	@Override
	public void setContentView(LayoutInflater inflater,
			ViewGroup mLayerContextView,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_system_message, mLayerContextView);
		init(v);
		// The first load and onRefresh pass true, while pull gestures pass false; the flag goes to
		// Controller as its last argument.
		initData(true);
	

	}
	protected void onRefresh() {
		super.onRefresh();
		initData(true);
	}
	private void init(View v) {
		nslv_conten = (PullToRefreshListView) v.findViewById(R.id.nslv_conten);
		nslv_conten.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 0;
				initData(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// For example, after the first batch page becomes 20, so the request asks for rows
				// starting at 20, count 20.
				page = page + 20;
				initData(false);
			}
		});
	}
	private void initData(boolean islog) {
		HashMap<String, Object> map = getMap();
		map.put("start", page);
		map.put("count", 20);
		map.put("type", 1);
		Controller.getInstance().addCommand(this, 16, "https://app-server.example/medical_app/common/notificationlist.do", map, false, islog);
		
	}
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
			MessageModel mm = JsonUtils.parseJson2Obj(data.toString(), MessageModel.class);
			setMsg(mm);
			// An offset of 0 means a fresh load, so a new adapter replaces the old rows. Mode BOTH
			// turns pull-up back on if an earlier short batch had turned it off.
			if (page == 0) {
				mAdapter = new SystemMessageAdapter(getActivity(),mm.rows);
				nslv_conten.setAdapter(mAdapter);
				nslv_conten.setOnItemClickListener(mAdapter);
				nslv_conten.onRefreshComplete();
				nslv_conten.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				nslv_conten.onRefreshComplete();
				mAdapter.addData(mm.rows);
			}
			// A short batch means the list is exhausted: 13 rows is fewer than 20, so only
			// pull-down stays enabled. This also overrides the BOTH set just above when the first
			// batch is short.
			if (mm.rows.size() < 20) {
				nslv_conten.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	private void setMsg(MessageModel mm) {
		
	}
	@Override
	public void failure(int action, Object exception) {
		if (action == 16) {
			nslv_conten.onRefreshComplete();
			// Undoes the pull-up step so the next pull-up asks for the same offset again. For
			// example, a failed request at 40 drops page back to 20, and the next pull-up asks for
			// 40 again; offset 0 is left unchanged.
			if (page > 0) {
				page = page - 20;
			}
		}
	}
}
