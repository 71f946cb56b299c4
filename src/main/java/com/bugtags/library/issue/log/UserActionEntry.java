/*
 * Holds one user step, such as a tap or an activity resume or pause, and writes it as one line of
 * text for ActivityTracker's log. The setters return this so entries can be built in a chain. The
 * timestamp is formatted as "yyyy-MM-dd HH:mm:ss.SSS" when it is set, not when it is printed.
 */
package com.bugtags.library.issue.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserActionEntry {
    /**
     * Stored already formatted; an entry whose timestamp was never set prints "null".
     */
    private String timestamp;
    private String type, event, target, viewId, viewType;

    public void appendTo(StringBuilder builder) {
        builder.append(timestamp);
        builder.append(" ");
        // type must be set, since a null type throws here; an unrecognised type prints only the
        // timestamp and a space.
        if (type.equals("tap")) {
            // A tap renders as, for example, "<time> com.app.MainActivity: Event:(click)
            // ViewId:(ok) Type:(android.widget.Button)"; without a viewId the plain word "View" is
            // printed in its place.
            builder.append(target);
            builder.append(":");
            if (event != null) {
                builder.append(" Event:(");
                builder.append(event);
                builder.append(")");
            }

            if (viewId != null) {
                builder.append(" ViewId:(");
                builder.append(viewId);
                builder.append(")");
            } else {
                builder.append(" View");
            }
            if (viewType != null) {
                builder.append(" Type:(");
                builder.append(viewType);
                builder.append(")");
            }
        } else if (type.equals("resume")) {
            builder.append(target);
            builder.append(": onResumed");
        } else if (type.equals("pause")) {
            builder.append(target);
            builder.append(": onPaused");
        } else if (type.equals("bugtags")) {
            builder.append(target);
        }
    }

    public UserActionEntry setType(String type) {
        this.type = type;
        return this;
    }

    public UserActionEntry setEvent(String event) {
        this.event = event;
        return this;
    }

    public UserActionEntry setTarget(String target) {
        this.target = target;
        return this;
    }

    public UserActionEntry setViewId(String viewId) {
        this.viewId = viewId;
        return this;
    }

    public UserActionEntry setViewType(String viewType) {
        this.viewType = viewType;
        return this;
    }

    public UserActionEntry setTimestamp(long timestamp) {
        // A new formatter is made on each call, so entries built on different threads do not share
        // one SimpleDateFormat.
        this.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(timestamp));
        return this;
    }
}
