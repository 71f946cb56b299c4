/*
 * Shows a prescription record screen with five tab labels, each swapping in an OrderAllFragment
 * whose status argument is the tab's position. init fills the fragment slots and label views and
 * must run before index, which recolors the labels and shows only the chosen fragment. Tapping a
 * label calls index with that label's position.
 */
package hz.com.xd.android.zyzj.activity.setting.order;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.setting.order.fragment.OrderAllFragment;
import hz.com.xd.android.zyzj.common.activity.BaseActivity;

/**
 * 问诊处方记录
 * 
 */
public class RecordOrdersettingActivity extends BaseActivity implements View.OnClickListener {

	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * Slot i holds the fragment for tab i, tagged "OrderAllFragment" + i; a null slot means that
	 * tab has not been shown yet.
	 */
	private OrderAllFragment[] mBaseTwoFragment = new OrderAllFragment[5];
	private int[] tv_path = { R.id.tv_verifier, R.id.tv_wpay, R.id.tv_wfh, R.id.tv_wsh, R.id.tv_complete };
	private TextView[] tvs = new TextView[tv_path.length];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_order_activity);
		setTitle("我的处方记录");
		if (getIntent().getExtras() != null) {
			setTitle(getIntent().getExtras().getString("title"));
		}

		setLeftImage();
		init();
		index(0);
	}
	
	private void init(){
		for(int i=0;i<mBaseTwoFragment.length;i++){
			// Looking fragments up by tag recovers those the fragment manager kept across
			// recreation, so index reattaches them instead of adding duplicates.
			mBaseTwoFragment[i] = (OrderAllFragment) getSupportFragmentManager().findFragmentByTag("OrderAllFragment" + i);
		}
		for(int i=0;i<tv_path.length;i++){
			tvs[i] = (TextView) findViewById(tv_path[i]);
			tvs[i].setOnClickListener(this);
		}
	}

	/**
	 * Every cached fragment is detached first, then the chosen one is reattached or created; index
	 * 2, for example, adds a fragment with status 2 under tag OrderAllFragment2 into fl_content.
	 */
	private void index(int index) {
		ChackItem(index);
		mFragmentManager = this.getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		for (OrderAllFragment f : mBaseTwoFragment) {
			if (f != null) mFragmentTransaction.detach(f);
		}
		if (mBaseTwoFragment[index] == null) {
			mBaseTwoFragment[index] = new OrderAllFragment();
			Bundle b = new Bundle();
			b.putInt("status", index);
			mBaseTwoFragment[index].setArguments(b);
			mFragmentTransaction.add(R.id.fl_content, mBaseTwoFragment[index], "OrderAllFragment" + index);
		} else {
			mFragmentTransaction.attach(mBaseTwoFragment[index]);
		}
		mFragmentTransaction.commitAllowingStateLoss();
	}

	private void ChackItem(int index) {
		for (int i = 0; i < tvs.length; i++) {
			tvs[i].setTextColor(getResources().getColor(R.color.m_black));
			if (index == i)
				tvs[i].setTextColor(getResources().getColor(R.color.m_red));

		}
	}

	@Override
	public void failure(int action, Object exception) {

	}

	@Override
	public void onClick(View arg0) {
		for (int i = 0; i < tvs.length; i++) {
			if (arg0.equals(tvs[i])) {
				index(i);
			}
		}
	}

	@Override
	public void success(int action, Object data) {

	}

}
