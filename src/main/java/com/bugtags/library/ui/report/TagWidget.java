/*
 * Lays out a circle icon, a name that fills the free width and a right icon, and listens for taps
 * on itself. A tap only calls the state listener; the widget does not select itself. The listener
 * calls select or deselect, which set the selected state and show or hide the slave view.
 * Subclasses set the icon and name and may override onClick, calling super to keep the
 * notification.
 */
package com.bugtags.library.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bugtags.library.R;
import com.bugtags.library.ui.rounded.CircleImageView;

/**
 * One section of the tag editor: an icon, a name and a right icon in a row. A tap tells the state
 * listener; selecting shows the slave view (e.g. a picker) and deselecting hides it.
 */
public class TagWidget extends LinearLayout implements View.OnClickListener {
    private final CircleImageView leftImage;
    private final TextView nameText;
    private final ImageView rightImage;
    private TagStateListener stateListener;
    /**
     * Null until setSlaveView; select and deselect then skip it.
     */
    private View slaveView;

    public interface TagStateListener {
        void onTagViewSelected(TagWidget view);
    }

    public TagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // For a 40px size, the left icon is 40x40 and the name gets 10px padding on each side.
        int size = getResources().getDimensionPixelSize(R.dimen.btg_report_tag_assignee_size);
        leftImage = new CircleImageView(context);
        addView(leftImage, new LayoutParams(size, size));
        nameText = new TextView(context);
        nameText.setPadding(size / 4, 0, size / 4, 0);
        // Width 0 with weight 1 lets the name take whatever width the two icons leave.
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightImage = new ImageView(context);
        addView(rightImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The widget is its own click listener, so subclasses override onClick to react to taps.
        setOnClickListener(this);
    }

    public void setStateListener(TagStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setSlaveView(View slaveView) {
        this.slaveView = slaveView;
        // The slave view is hidden as soon as it is attached and stays hidden until select is
        // called.
        slaveView.setVisibility(GONE);
    }

    public void select() {
        setSelected(true);
        if (slaveView != null) {
            slaveView.setVisibility(VISIBLE);
        }
    }

    public void deselect() {
        setSelected(false);
        if (slaveView != null) {
            slaveView.setVisibility(GONE);
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public TagWidget setLeftIcon(int resId) {
        leftImage.setImageResource(resId);
        return this;
    }

    public void setRightIcon(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public CircleImageView getLeftImage() {
        return leftImage;
    }

    @Override
    public void onClick(View v) {
        if (stateListener != null) {
            stateListener.onTagViewSelected(this);
        }
    }
}
