/*
 * Shows a one-time hint fragment in the container R.id.fl_baseViewMian when the host activity is
 * one of four known screens. It removes the hint when an IOBean event with id -2389 arrives.
 * Screens that have already shown their hint are kept as activity class names in a map, persisted
 * through MySharedPreferences. The constructor reads that map, registers with EventBus and adds
 * the fragment if needed.
 */
package hz.com.xd.android.zyzj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.activity.im.ConversationActivity;
import hz.com.xd.android.zyzj.activity.inquiry.SeekChooseDetailsActivity;
import hz.com.xd.android.zyzj.activity.inquiry.VisitChooseDetailsNewActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.fragment.hintfragment.MainHintFragment;
import hz.com.xd.android.zyzj.manager.BaseManager;
import hz.com.xd.android.zyzj.model.HintWelcomeBean;
import hz.com.xd.android.zyzj.utils.LogA;

import io.rong.eventbus.EventBus;

public class BaseViewHintManager extends BaseManager {
	private HintWelcomeBean bean;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;
	/**
	 * One fragment per screen index. Only fgs[index] is ever added or removed.
	 */
	private Fragment[] fgs = { getFragment(0), getFragment(1), getFragment(2),
			getFragment(3) };
	/**
	 * Stays -1 when the activity is not one of the four screens. Add, remove and event handling
	 * then do nothing.
	 */
	private int index = -1;
	private String className = "";
	private Activity activity;

	public BaseViewHintManager(Context content, View view) {
		super(content, view);
		// The context must be an Activity here, and a FragmentActivity for the fragment manager
		// cast in initView.
		activity = (Activity) content;
		initView();
	}

	@Override
	public void init(View view) {

	}

	public Fragment getFragment(int index) {
		Fragment f = new MainHintFragment();
		Bundle b = new Bundle();
		b.putInt("index", index);
		f.setArguments(b);
		return f;
	}

	private void initView() {
		bean = MySharedPreferences.getInstance().getMainHint(context);
		mFragmentManager = ((FragmentActivity) context)
				.getSupportFragmentManager();
		EventBus.getDefault().register(this);
		if (activity instanceof MainActivity) {
			index = 0;
		} else if (activity instanceof VisitChooseDetailsNewActivity) {
			index = 1;
		} else if (activity instanceof SeekChooseDetailsActivity) {
			index = 2;
		} else if (activity instanceof ConversationActivity) {
			index = 3;
		}
		if (index != -1) {
			className = activity.getClass().getName();
			LogA.E(className + "------" + getIsOk(className));
			// A hint shows only until setIsOk has recorded this class name.
			if (getIsOk(className)) {
				addView();
			}
		}
	}

	public boolean getIsOk(String name) {
		// Only the presence of a key matters. A missing entry means the hint has not been
		// dismissed yet.
		return bean.map.get(name) == null;
	}

	public void setIsOk() {
		// The class name serves as both key and value, so a non-null entry marks the screen as
		// done.
		bean.map.put(className, className);
		MySharedPreferences.getInstance().setMainHint(activity, bean);
	}

	public void onEventMainThread(IOBean event) {
		// isAdded makes sure only a hint that is currently attached is removed and recorded as
		// seen.
		if (event.id == -2389 && index != -1 && fgs[index].isAdded()) {
			try {
				remove();
				setIsOk();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void addView() {
		mFragmentTransaction = mFragmentManager.beginTransaction();
		mFragmentTransaction.add(R.id.fl_baseViewMian, fgs[index]);
		// Allows the commit even after the activity has saved its state, though the change may
		// then be lost on restore.
		mFragmentTransaction.commitAllowingStateLoss();
	}

	public void remove() {
		if (index != -1) {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.remove(fgs[index]);
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}
}
