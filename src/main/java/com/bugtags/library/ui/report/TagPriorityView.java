/*
 * Holds a priority index and shows the icon at that index of the priority icon array, starting at
 * 1. When the entry has no resource id, the bug-type icon is shown instead. The name is set once,
 * in the constructor.
 */
package com.bugtags.library.ui.report;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bugtags.library.R;

/**
 * The tag's priority (an index into btg_tag_priority_res), shown by its icon.
 */
public class TagPriorityView extends TagWidget {
    private int priority;

    public TagPriorityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setName(getResources().getString(R.string.btg_report_tag_priority_name));
        setPriority(1);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
        TypedArray icons = getResources().obtainTypedArray(R.array.btg_tag_priority_res);
        setLeftIcon(icons.getResourceId(priority, R.drawable.btg_icon_issue_type_bug));
        icons.recycle();
    }
}
