/*
 * Lays out a row of menu items beside the floating button and animates them open and closed along
 * the x axis. Items come in through addMenuItem, which keeps them in the items list (the order
 * used for positioning) and re-measures, so getExpectedWidth and getExpectedHeight are ready
 * before any layout pass. onLayout stacks every item at one anchor. expand then slides each item
 * out by translationX, leftward when expandDir is 1 and rightward when it is 0, and collapse
 * slides them back to 0. The size constants are static, so every instance shares the values loaded
 * last.
 */
package com.bugtags.library.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.bugtags.library.R;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class FabMenuLayout extends ViewGroup {

    /**
     * Menu item views in insertion order; getItem indexes it, and expand and onLayout walk it in
     * this order, so the first item added ends up nearest the button.
     */
    protected ArrayList items;

    /**
     * Guards expand and collapse so that repeated calls do not restart the animations.
     */
    protected boolean expanded;

    /**
     * 1 expands to the left and 0 to the right; the controller passes its dock side here, where
     * right docking is 1. Any other value makes expand set the flag without moving anything.
     */
    protected int expandDir;

    protected int expectedWidth;

    protected int expectedHeight;

    /**
     * Static and written by each constructor outside edit mode, so all menu layouts read the same
     * dimensions; in edit mode they keep whatever was loaded before.
     */
    public static int menuBaseSize;
    public static int menuItemSpacing;

    public static int menuOvershoot;

    public FabMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandDir = 1;
        items = new ArrayList();
        loadDimens();
    }

    public FabMenuLayout(Context context) {
        this(context, null);
    }

    private void loadDimens() {
        if (isInEditMode()) {
            return;
        }
        menuBaseSize = getResources().getDimensionPixelOffset(R.dimen.btg_fab_menu_base_size);
        menuItemSpacing = getResources().getDimensionPixelOffset(R.dimen.btg_fab_menu_item_spacing);
        menuOvershoot = getResources().getDimensionPixelOffset(R.dimen.btg_fab_menu_item_overshoot);
    }

    /**
     * A new layout pass is requested because onLayout uses a different anchor for each direction.
     */
    public void setExpandDir(int expandDir) {
        this.expandDir = expandDir;
        requestLayout();
    }

    /**
     * measureItems runs after each add, so expectedWidth already includes the new item.
     */
    public void addMenuItem(View view, LayoutParams layoutParams) {
        items.add(view);
        addView(view, layoutParams);
        measureItems();
    }

    /**
     * An index outside the list gives null instead of an exception.
     */
    public View getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return (View) items.get(index);
        } else {
            return null;
        }
    }

    /**
     * Empties both the list and the view hierarchy; the expected sizes are recomputed only when
     * addMenuItem next runs.
     */
    public void clearItems() {
        items.clear();
        removeAllViews();
    }

    public void expand() {
        if (!expanded) {
            if (expandDir == 1) {
                // Offsets build up in the negative direction: with spacing 10 and two 48-pixel
                // items, the first moves to -58 and the second to -116 from the shared anchor at
                // the right end.
                int x = 0;
                for (Object object : items) {
                    View view = (View) object;
                    x -= menuItemSpacing + view.getMeasuredWidth();
                    ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", 0, x);
                    translation.a(200).setInterpolator(new OvershootInterpolator());
                    translation.a();
                    ObjectAnimator.ofFloat(view, "rotation", 0, -360).a(100).a();
                }
            } else if (expandDir == 0) {
                // Offsets start past the button: with base size 56, spacing 10 and 48-pixel items,
                // the first item moves to 66 and the second to 124.
                int x = menuBaseSize + menuItemSpacing;
                for (Object object : items) {
                    View view = (View) object;
                    ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", 0, x);
                    translation.a(200).setInterpolator(new OvershootInterpolator());
                    translation.a();
                    ObjectAnimator.ofFloat(view, "rotation", 0, 360).a(100).a();
                    x += view.getMeasuredWidth() + menuItemSpacing;
                }
            }
            expanded = true;
        }
    }

    public void collapse() {
        // Each item returns to translationX 0 and rotation 0, which puts it back on the shared
        // anchor set by onLayout.
        if (expanded) {
            for (Object object : items) {
                View view = (View) object;
                ObjectAnimator.ofFloat(view, "rotation", 0).a(100).a();
                ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationX", 0);
                translation.a(100).d(100);
                translation.a();
            }
            expanded = false;
        }
    }

    /**
     * Measures each child with an unspecified (mode 0) spec so it reports its natural size. With
     * base size 56, overshoot 12, spacing 10 and two 48-pixel items, the width is 56 + 12 + 58 +
     * 58 = 184. The height is the tallest child seen.
     */
    public void measureItems() {
        expectedWidth = menuBaseSize + menuOvershoot;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, 0);
        View child;
        for (Object object : items) {
            child = (View) object;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            Logger.debug("w:", w);
            expectedWidth += w + menuItemSpacing;
            expectedHeight = Math.max(expectedHeight, child.getMeasuredHeight());
        }
    }

    public int getExpectedHeight() {
        return expectedHeight;
    }

    public int getExpectedWidth() {
        return expectedWidth;
    }

    /**
     * Uses the same width formula as measureItems, but from children measured under the parent's
     * specs.
     */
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
        Logger.debug(w, ":", h);
        setMeasuredDimension(w, h);
    }

    /**
     * All items share one anchor, so they overlap while collapsed. The anchor is x = width -
     * menuBaseSize when expanding left (184 - 56 = 128 above) and x = 0 otherwise. Each item is
     * centred vertically, so a height of 60 and an item of 48 give y = 6.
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
                view.layout(x, y, vw + x, vh + y);
            }
        } else {
            int x = 0;
            for (Object object : items) {
                View view = (View) object;
                int vw = view.getMeasuredWidth();
                int vh = view.getMeasuredHeight();
                int y = (h - vh) / 2;
                view.layout(x, y, vw + x, vh + y);
            }
        }
    }
}
