/*
 * Shows the department list as pages of icons in a ViewPager found in the given layout. The
 * constructor queues a department-list request through the shared ControllerActivity. When success
 * is called with the response, the JSON is parsed into a KsModel and an adapter is built whose
 * pages each hold up to six departments. The page count is computed once in setData and only read
 * back by onCount.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xd.httpconntion.ControllerActivity;
import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.adapter.MianViewPAdapter;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.fragment.setting.MainIconFragment;
import hz.com.xd.android.zyzj.model.KsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class MainViewPageManager {
	private Context context;
	private ViewPager vp_content;
	private MianViewPAdapter mMianViewPAdapter;
	private KsModel km;
	private int number = 0;

	public MainViewPageManager(Context context, View layout) {
		this.context = context;
		init(layout);
		getKS();
	}

	private void init(View layout) {
		vp_content = (ViewPager) layout.findViewById(R.id.vp_content);
	}

	/**
	 * 获取科室
	 */
	private void getKS() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("os", 2);
		ControllerActivity instance = ControllerActivity.getInstance();
		BaseActivity activity = (BaseActivity) context;
		instance.addCommand(
				2,
				48,
				"https://api.example/medical_app/common/deptlist.do", map,
				false, false);
	}

	private void setData(KsModel km) {
		// A failed or empty parse leaves any earlier adapter and page count as they were.
		if (km == null) {
			return;
		}
		// Kept in a field so onItem, which runs later as pages are created, reads this model
		// through the outer instance.
		this.km = km;
		mMianViewPAdapter = new MianViewPAdapter(
				((BaseActivity) context).getSupportFragmentManager());
		// The page count is rows divided by six, rounded up: 12 rows give 2 pages, 13 rows give 2
		// + 1 = 3, and 0 rows give 0 pages.
		if (km.rows.size() % 6 == 0) {
			number = km.rows.size() / 6;
		} else {
			number = km.rows.size() / 6 + 1;
		}
		mMianViewPAdapter.setFragment(new MianViewPAdapter.OnFragment() {

			@Override
			public Fragment onItem(int num) {
				MainIconFragment mMainIconFragment = new MainIconFragment();
				ArrayList<KsModel.KsItem> mArrayList = new ArrayList<KsModel.KsItem>();
				// each page shows up to 6 departments
				for (int i = num * 6; i < num * 6 + 6; i++) {
					// Keeps the last page from reading past the list: with 13 rows, page 2 covers
					// indices 12 to 17 but only index 12 is added.
					if (i < MainViewPageManager.this.km.rows.size()) {
						mArrayList.add(MainViewPageManager.this.km.rows.get(i));
					}
				}
				mMainIconFragment.setData(mArrayList);
				return mMainIconFragment;
			}

			@Override
			public int onCount() {
				return number;
			}
		});
		vp_content.setAdapter(mMianViewPAdapter);
	}

	public void success(int i, Object obj) {
		// The response text is parsed into KsModel; setData then casts context to BaseActivity, so
		// context must be one.
		KsModel km = (KsModel) JsonUtils.parseJson2Obj(obj.toString(),
				KsModel.class);
		setData(km);
	}
}
