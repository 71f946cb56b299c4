/*
 * Adds one clickable icon per entry of the priority icon array, in array order, so each child's
 * index is its priority. A tap only reports that index to the listener. The look changes only
 * through setPriority, which selects and fully shows the matching icon and dims the rest.
 */
package com.bugtags.library.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bugtags.library.R;

/**
 * One icon per priority of btg_tag_priority_res; the current one is selected, and a tap on one
 * tells the listener.
 */
public class TagPriorityPickView extends LinearLayout {
    private TagPriorityListener priorityListener;

    public interface TagPriorityListener {
        void onPrioritySelected(TagPriorityPickView pickView, int priority);
    }

    public TagPriorityPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The tag row size sets the icon cells: for 40px, each cell is 60x60 with 10px padding on
        // every side.
        int size = getResources().getDimensionPixelSize(R.dimen.btg_report_tag_assignee_size);
        TypedArray icons = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
        for (int i = 0; i < icons.length(); i++) {
            final int priority = i;
            ImageView item = new ImageView(context);
            item.setImageResource(icons.getResourceId(i, 0));
            item.setPadding(size / 4, size / 4, size / 4, size / 4);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (priorityListener != null) {
                        priorityListener.onPrioritySelected(TagPriorityPickView.this, priority);
                    }
                }
            });
            addView(item, new LayoutParams(size * 3 / 2, size * 3 / 2));
        }
        // Every icon already holds its resource id, so the array can be recycled here.
        icons.recycle();
    }

    public void setPriorityListener(TagPriorityListener priorityListener) {
        this.priorityListener = priorityListener;
    }

    public void setPriority(int priority) {
        for (int i = 0; i < getChildCount(); i++) {
            // A priority outside the children's range leaves every icon dimmed and none selected.
            getChildAt(i).setSelected(i == priority);
            getChildAt(i).setAlpha(i == priority ? 1f : 0.4f);
        }
    }
}
