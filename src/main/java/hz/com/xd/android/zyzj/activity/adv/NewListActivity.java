/*
 * Shows three news tabs, each backed by a NewFragment placed in fl_content. The tab manager
 * reports the chosen index, and chackTab swaps the visible fragment. Fragments are first looked up
 * by the tag "NewFragment"+i, so instances the fragment manager restores are reused rather than
 * added again. Each switch detaches every known fragment and then attaches or adds only the chosen
 * one, all in a single transaction.
 */
package hz.com.xd.android.zyzj.activity.adv;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.fragment.setting.NewFragment;
import hz.com.xd.android.zyzj.manager.NewTabManager;

/**
 * 获取新闻列表管理
 * 
 * @ClassName: NewListActivity
 */
public class NewListActivity extends BaseActivity {
	private int num = 3;
	private NewTabManager mNewTabManager;
	private FrameLayout fl_content;
	/**
	 * The array length comes from num, which is initialised first because fields are set in
	 * declaration order.
	 */
	private NewFragment[] mNewFragments = new NewFragment[num];
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_doctor_activity);
		setLeftImage();
		init();
		setListener();
	}

	private void init() {
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		mNewTabManager = new NewTabManager(this,
				findViewById(R.id.rl_title_tb));
		mFragmentManager = getSupportFragmentManager();
		for (int i = 0; i < num; i++) {
			// Entries stay null when no fragment with that tag exists yet; chackTab then creates
			// them lazily.
			mNewFragments[i] = (NewFragment) mFragmentManager
					.findFragmentByTag("NewFragment" + i);
		}
		// The first tab is shown here directly, because the count listener is only registered
		// later, in setListener.
		chackTab(0);
		mNewTabManager.setItem(0);
	}

	private void setListener() {
		mNewTabManager.setOnCountListener(new NewTabManager.OnCountListener() {
			@Override
			public void onCount(int count) {
				chackTab(count);
			}
		});
	}

	private void chackTab(int count) {
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// detachAll writes into mFragmentTransaction, so it must run after beginTransaction.
		detachAll();
		for (int i = 0; i < num; i++) {
			if (count == i) {
				if (mNewFragments[i] != null) {
					mFragmentTransaction.attach(mNewFragments[i]);
				} else {
					mNewFragments[i] = new NewFragment();
					mNewFragments[i].TAG = "NewFragment" + i;
					mFragmentTransaction.add(R.id.fl_content, mNewFragments[i],
							"NewFragment" + i);
				}
				// The type is the tab index plus one, so tab 2 gets type 3. It is set again on
				// every switch, including for reattached fragments.
				mNewFragments[i].type = i + 1;
			}
		}
		// This lets a switch go through even after the activity state has been saved.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 移除所有fragment
	 * 
	 * @Title: detachAll
	 */
	private void detachAll() {
		// 移除
		for (int i = 0; i < num; i++) {
			if (mNewFragments[i] != null) {
				mFragmentTransaction.detach(mNewFragments[i]);
			}
		}
	}

	/**
	 * Both callbacks are left empty.
	 */
	@Override
	public void success(int action, Object data) {
		
	}

	@Override
	public void failure(int action, Object exception) {
		
	}
}
