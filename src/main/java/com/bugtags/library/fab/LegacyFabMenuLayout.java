/*
 * Menu layout used on API 11 and below that puts items in their spread-out positions instead of
 * animating them. expand and collapse only flip the expanded flag, and onLayout spaces the items
 * out from the button side. Measuring uses the same width formula as FabMenuLayout, so the
 * controller's placement works unchanged.
 */
package com.bugtags.library.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bugtags.library.utils.Logger;

public class LegacyFabMenuLayout extends FabMenuLayout {

    public LegacyFabMenuLayout(Context context) {
        this(context, null);
    }

    public LegacyFabMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
        public void expand() {
            if (!expanded) {
                if (expandDir == 1) {
                } else if (expandDir == 0) {
                }
                expanded = true;
            }
        }

    @Override
        public void collapse() {
            if (expanded) {
                expanded = false;
            }
        }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = menuBaseSize + menuOvershoot;
        int h = 0;
        for (Object object : items) {
            View child = (View) object;
            w += child.getMeasuredWidth() + menuItemSpacing;
            h = Math.max(h, child.getMeasuredHeight());
        }
        Logger.info(w, ":", h);
        setMeasuredDimension(w, h);
    }

    /**
     * Items are placed one after another, moving away from the button. Expanding left with width
     * 184, base 56, spacing 10 and 48-pixel items gives [80,128] then [22,70]. Expanding right
     * gives [56,104] then [114,162].
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        if (expandDir == 1) {
            int x = w - menuBaseSize;
            for (Object object : items) {
                View view = (View) object;
                int vw = view.getMeasuredWidth();
                int vh = view.getMeasuredHeight();
                int y = (h - vh) / 2;
                view.layout(x - vw, y, x, vh + y);
                x -= menuItemSpacing + vw;
            }
        } else {
            int x = menuBaseSize;
            for (Object object : items) {
                View view = (View) object;
                int vw = view.getMeasuredWidth();
                int vh = view.getMeasuredHeight();
                int y = (h - vh) / 2;
                view.layout(x, y, x + vw, vh + y);
                x = x + vw + menuItemSpacing;
            }
        }
    }
}
