/*
 * Lets a ViewPager's fragments and page count come from the OnFragment callback set through
 * setFragment; until one is set, it reports zero pages.
 */
package hz.com.xd.android.zyzj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MianViewPAdapter extends FragmentPagerAdapter {
	private OnFragment onFragment = null;

	public interface OnFragment {
		Fragment onItem(int i);

		int onCount();
	}

	/**
	 * Set this before the pager first reads the count, or notify the adapter afterwards, because
	 * ViewPager expects count changes to be announced.
	 */
	public void setFragment(OnFragment fragment) {
		this.onFragment = fragment;
	}

	public MianViewPAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {

		return onFragment == null ? null : onFragment.onItem(i);
	}

	@Override
	public int getCount() {
		return onFragment == null ? 0 : onFragment.onCount();
	}
}
