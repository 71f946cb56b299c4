/*
 * Hosts two fragments in R.id.fl_content and swaps between them from two text tabs, while a button
 * opens RecordOrdersettingActivity with a "历史购药" title. On startup, init() finds the views and any
 * fragments already held by tag, setListener() wires the clicks, and index(0) shows the first tab.
 * Each switch detaches every known fragment, then attaches or adds the chosen one and recolours
 * the tabs in one transaction. Success callbacks go to the list fragment, and activity results go
 * to the photo fragment.
 */
package hz.com.xd.android.zyzj.activity.main.photo;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hz.com.xd.android.zyzj.MyApplication;
import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.main.photo.fargment.PhotoMainFragment;
import hz.com.xd.android.zyzj.activity.main.photo.fargment.WiteListFragment;
import hz.com.xd.android.zyzj.activity.setting.order.RecordOrdersettingActivity;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;

/**
 * 主页
 */
public class PhotoMainOldActivity extends BaseViewActivity {
	private TextView tv_pz, tv_zz;
	private Button RButton;

	@Override
	protected int getLayout() {
		return R.layout.activity_photot_mian_old;
	}

	@Override
	protected void init(View mView) {
		MyApplication.getInstance().addActivity(this);
		setLeftImage();

		init();
		setListener();
		// This must run after init() and setListener(), because index() relies on the tab views
		// and on the fragments found by tag.
		index(0);
	}

	private void init() {
		tv_pz = (TextView) findViewById(R.id.tv_pz);
		tv_zz = (TextView) findViewById(R.id.tv_zz);

		RButton = (Button) findViewById(R.id.RButton);
		// Tag lookups return fragments that the fragment manager restored after the activity was
		// recreated, so index() attaches those instead of adding a second copy.
		mPhotoMainFragment = (PhotoMainFragment) getSupportFragmentManager().findFragmentByTag("PhotoMainFragment");
		mWiteListFragment = (WiteListFragment) getSupportFragmentManager().findFragmentByTag("WiteListFragment");
	}



	private PhotoMainFragment mPhotoMainFragment;
	private WiteListFragment mWiteListFragment;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	/**
	 * 0 selects the photo fragment and 1 the list fragment; any other value detaches both, changes
	 * no tab colours and commits an empty container.
	 */
	private void index(int i) {
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// Detaching everything first leaves only the chosen fragment attached; a detached fragment
		// keeps its instance but loses its view until it is attached again.
		dect();
		if (i == 0) {
			if (mPhotoMainFragment == null) {
				mPhotoMainFragment = new PhotoMainFragment();
				// The tag must match the one init() looks up, or a recreated activity would add a
				// duplicate.
				mFragmentTransaction.add(R.id.fl_content, mPhotoMainFragment, "PhotoMainFragment");
			} else {
				mFragmentTransaction.attach(mPhotoMainFragment);
			}
		} else if (i == 1) {
			if (mWiteListFragment == null) {
				mWiteListFragment = new WiteListFragment();
				mFragmentTransaction.add(R.id.fl_content, mWiteListFragment, "WiteListFragment");
			} else {
				mFragmentTransaction.attach(mWiteListFragment);
			}
		}
		changeView(i);
		// This commits even after state has been saved, and in that case the switch may be lost
		// when the activity is restored.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 
	 * 方法描述：隐藏所有的fragment 方法名：dect
	 * 
	 */
	private void dect() {
		if (mPhotoMainFragment != null) {
			mFragmentTransaction.detach(mPhotoMainFragment);
		}
		if (mWiteListFragment != null) {
			mFragmentTransaction.detach(mWiteListFragment);
		}
	}

	/**
	 * 控件监听器
	 */
	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view is matched by identity against the three stored views.
				if (tv_pz.equals(v)) {
					index(0);
				} else if (tv_zz.equals(v)) {
					index(1);
				} else if (RButton.equals(v)) {
					Intent intent = new Intent(PhotoMainOldActivity.this, RecordOrdersettingActivity.class);
					intent.putExtra("title", "历史购药");
					startActivity(intent);
				}
			}
		};

		tv_pz.setOnClickListener(listener);
		tv_zz.setOnClickListener(listener);
		RButton.setOnClickListener(listener);

	}

	@Override
	public void success(int action, Object data) {
		// The list fragment is null until its tab is first opened or it is restored by tag, and
		// until then results are dropped.
		if (mWiteListFragment != null) {
			mWiteListFragment.success(action, data);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPhotoMainFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void failure(int action, Object exception) {

	}

	/**
	 * 切换tag页面
	 * 
	 */
	private void changeView(int type) {
		// The selected tab gets a white background with red text, and the other tab gets the
		// reverse.
		if (type == 0) {
			tv_pz.setBackgroundColor(getResources().getColor(R.color.white));
			tv_zz.setBackgroundColor(getResources().getColor(R.color.m_red));

			tv_pz.setTextColor(getResources().getColor(R.color.m_red));
			tv_zz.setTextColor(getResources().getColor(R.color.white));
		} else if (type == 1) {
			tv_pz.setBackgroundColor(getResources().getColor(R.color.m_red));
			tv_zz.setBackgroundColor(getResources().getColor(R.color.white));

			tv_pz.setTextColor(getResources().getColor(R.color.white));
			tv_zz.setTextColor(getResources().getColor(R.color.m_red));
		}

	}

}
