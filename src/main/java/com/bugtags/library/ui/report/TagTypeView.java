/*
 * Holds the type value, starting at 1, and sets the icon and name from it: 1 shows the bug icon
 * and text, and any other value shows the improve ones.
 */
package com.bugtags.library.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bugtags.library.R;

/**
 * The tag's type, 1 bug or 2 improve; each tap switches it.
 */
public class TagTypeView extends TagWidget {
    private int type;

    public TagTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(1);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        setLeftIcon(type == 1 ? R.drawable.btg_icon_issue_type_bug : R.drawable.btg_icon_issue_type_improve);
        setName(getResources().getString(type == 1 ? R.string.btg_report_tag_bug : R.string.btg_report_tag_improve));
    }

    @Override
    public void onClick(View v) {
        // The type switches before super.onClick, so the state listener already sees the new type.
        // Any value other than 1 switches to 1.
        setType(type == 1 ? 2 : 1);
        super.onClick(v);
    }
}
