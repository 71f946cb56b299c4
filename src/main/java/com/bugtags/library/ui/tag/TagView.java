/*
 * A horizontal row of a type icon, a priority icon and a description on a tag background, carrying
 * a fixed anchor point and its own TagData. The three child views are created once in the
 * constructor. After that, setIcons and setText only change what they show.
 */
package com.bugtags.library.ui.tag;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugtags.library.R;
import com.bugtags.library.issue.TagData;

/**
 * One tag on the screenshot: type icon, priority icon and description, with its data.
 */
public class TagView extends LinearLayout {
    private final Point anchorPos;
    private final TagData data = new TagData();
    private final ImageView typeImage;
    private final ImageView priorityImage;
    private final TextView textView;

    public TagView(Context context, Point anchorPos) {
        super(context);
        this.anchorPos = anchorPos;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.btg_bg_tag_right);
        typeImage = new ImageView(context);
        priorityImage = new ImageView(context);
        textView = new TextView(context);
        // The text is white and limited to two lines, so a long description cannot make the tag
        // taller than two rows.
        textView.setTextColor(0xffffffff);
        textView.setMaxLines(2);
        addView(typeImage);
        addView(priorityImage);
        addView(textView);
    }

    public Point getAnchorPos() {
        return anchorPos;
    }

    public TagData getData() {
        return data;
    }

    /**
     * A priority icon of -1 means none.
     */
    public void setIcons(int typeIcon, int priorityIcon) {
        typeImage.setImageResource(typeIcon);
        // With -1 the priority image keeps whatever it showed before; on a new tag it stays empty.
        if (priorityIcon != -1) {
            priorityImage.setImageResource(priorityIcon);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
