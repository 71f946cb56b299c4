/*
 * Pages fragments supplied by a FragmentAdd callback: the page count comes from setNumber and each
 * page from showFragement. Until setFragment is called, the pager has zero pages.
 */
package hz.com.xd.android.zyzj.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class RecordOrderAdapter extends FragmentPagerAdapter {
	private FragmentAdd mFragmentAdd;

	public interface FragmentAdd {
		int setNumber();

		Fragment showFragement(int index);
	}

	public RecordOrderAdapter(FragmentManager fm) {
		super(fm);

	}

	public void setFragment(FragmentAdd mFragmentAdd) {
		this.mFragmentAdd = mFragmentAdd;
	}

	@Override
	public Fragment getItem(int arg0) {
		return mFragmentAdd != null ? mFragmentAdd.showFragement(arg0) : null;
	}

	@Override
	public int getCount() {
		return mFragmentAdd != null ? mFragmentAdd.setNumber() : 0;
	}

}
