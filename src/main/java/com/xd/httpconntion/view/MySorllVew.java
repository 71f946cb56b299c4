/*
 * A ScrollView that stops claiming a touch gesture once the finger has moved further sideways than
 * up or down in total. The child views then get horizontal swipes, while mostly vertical drags
 * still scroll this view.
 */
package com.xd.httpconntion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可左右
 */
public class MySorllVew extends ScrollView {

	public MySorllVew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float xDistance, yDistance, xLast, yLast;

	private OnUpDown onUpDown = null;

	public void setOnUpDown(OnUpDown onUpDown) {
		this.onUpDown = onUpDown;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Totals restart at each new gesture, so earlier gestures never tip the comparison.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// Totals of x 12 and y 5 return false, leaving the gesture to the child. A tie goes to
			// the superclass.
			if (xDistance > yDistance) {
				return false;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	public interface OnUpDown {
		void onScrll(boolean b);
	}
}
