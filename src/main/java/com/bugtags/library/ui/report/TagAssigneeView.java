package com.bugtags.library.ui.report;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The member the tag is assigned to, by member id.
 */
public class TagAssigneeView extends TagWidget {
    private String assignee;

    public TagAssigneeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAssignee() {
        return assignee;
    }

    /**
     * Only stores the id; the icon and name shown are not changed here.
     */
    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }
}
