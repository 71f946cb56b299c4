/*
 * A flow layout that places children left to right and wraps to a new row when the next child
 * would pass the content width. onMeasure and onLayout repeat the same wrapping walk, the first to
 * sum row heights and the second to place children. The two loops must stay in step, or children
 * land outside the measured height. GONE children are skipped in both, and no gap or margin is
 * added between children.
 */
package hz.com.xd.android.zyzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局: lays its children out left to right and starts a new line when the next child
 * does not fit the width (the symptom tags of the doctor search).
 */
public class LineLineaLayout extends ViewGroup {

	public LineLineaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Content width inside the padding, taken from the spec size whatever its mode.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 check puts a child wider than the row alone on its own row instead of
			// opening an empty one. With a 300 px row and widths 120, 120 and 100, the third child
			// starts at 240, 340 > 300, so it wraps.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				height += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth();
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The last row is never closed inside the loop, so its height is added here along with the
		// padding.
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// Width is always the spec size, and height is the summed rows limited by resolveSize.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += lineHeight;
				x = 0;
				lineHeight = 0;
			}
			// Rows start at the top padding, and each row is as tall as its tallest child.
			child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
