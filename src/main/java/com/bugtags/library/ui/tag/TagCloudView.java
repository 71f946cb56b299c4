/*
 * Overlay layout that places tags by margins and keeps a list of them alongside its children.
 * addTag builds a TagView, wires its click to the listener's onTagSelected and places it at its
 * anchor. removeTag drops a tag from both the list and the layout. Touches that reach the layout
 * itself send their up position to onCanvasTapped, and with no listener set every tap is ignored.
 */
package com.bugtags.library.ui.tag;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer of tags over the screenshot: a tap on free space or on a tag goes to the manipulator.
 */
public class TagCloudView extends RelativeLayout {
    private final ArrayList<TagView> tagViews = new ArrayList<>();
    private TagCloudListener manipulator;

    public interface TagCloudListener {
        void onTagSelected(TagView view);

        void onCanvasTapped(int x, int y);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagManipulator(TagCloudListener manipulator) {
        this.manipulator = manipulator;
    }

    public List<TagView> getTagViews() {
        // The field itself is returned, so changes made through it are not reflected in the
        // layout's children.
        return tagViews;
    }

    /**
     * The tag's left top corner sits on its anchor (x, y).
     */
    public TagView addTag(int x, int y, String text, int typeIcon, int priorityIcon) {
        final TagView tag = new TagView(getContext(), new Point(x, y));
        tag.setIcons(typeIcon, priorityIcon);
        tag.setText(text);
        tag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the tag was added still
                // hears the click.
                if (manipulator != null) {
                    manipulator.onTagSelected(tag);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With no alignment rules, RelativeLayout margins offset from the top-left corner, so the
        // tag's corner lands on (x, y) in this layout's coordinates.
        params.leftMargin = x;
        params.topMargin = y;
        addView(tag, params);
        tagViews.add(tag);
        return tag;
    }

    public void removeTag(TagView tag) {
        tagViews.remove(tag);
        removeView(tag);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && manipulator != null) {
            manipulator.onCanvasTapped((int) event.getX(), (int) event.getY());
        }
        // Returning true claims the whole gesture, so ACTION_UP arrives here. Tags are clickable
        // and consume their own touches, so tapping a tag does not count as a canvas tap.
        return true;
    }
}
