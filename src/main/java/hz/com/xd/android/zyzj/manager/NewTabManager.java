/*
 * Turns each child of ll_texts into a tab. A click highlights the tapped tab with red text on
 * white, leaves the others white on red, and reports the tab's index to OnCountListener. setItem
 * applies the same highlight without notifying the listener.
 */
package hz.com.xd.android.zyzj.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.com.xd.android.zyzj.R;

public class NewTabManager implements View.OnClickListener {
	private Context context;
	private TextView[] tvs;
	private LinearLayout ll_texts;
	private int num = 0;
	private OnCountListener mOnCountListener;

	public NewTabManager(Context context, View layout) {
		this.context = context;
		init(layout);
	}

	private void init(View layout) {
		ll_texts = (LinearLayout) layout.findViewById(R.id.ll_texts);
		// The number of tabs is fixed when the object is built, and every child must be a
		// TextView.
		num = ll_texts.getChildCount();
		tvs = new TextView[num];
		for (int i = 0; i < num; i++) {
			tvs[i] = (TextView) ll_texts.getChildAt(i);
			tvs[i].setOnClickListener(this);
		}
	}

	public void setOnCountListener(OnCountListener mOnCountListener) {
		this.mOnCountListener = mOnCountListener;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < num; i++) {
			// The listener is called only for the tab that matches the clicked view, after its
			// highlight is applied.
			if (v.equals(tvs[i])) {
				onChege(i);
				if (mOnCountListener != null) {
					mOnCountListener.onCount(i);
				}
			}
		}
	}

	public interface OnCountListener {
		/**
		 * @param number
		 *            选中的是第几个
		 */
		public void onCount(int number);
	}

	/**
	 * 设置为选中状态
	 */
	public void setItem(int index) {
		onChege(index);
	}

	/**
	 * 选中第几个
	 */
	private void onChege(int index) {
		// Every tab is repainted, so exactly one is highlighted. An out-of-range index, for
		// example 5 with three tabs, leaves all three white on red.
		for (int i = 0; i < num; i++) {
			if (index == i) {
				tvs[i].setTextColor(context.getResources().getColor(
						R.color.m_red));
				tvs[i].setBackgroundResource(R.color.white);
			} else {
				tvs[i].setTextColor(context.getResources().getColor(
						R.color.white));
				tvs[i].setBackgroundResource(R.color.m_red);
			}
		}
	}
}
