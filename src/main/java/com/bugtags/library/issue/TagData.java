/*
 * Holds one screenshot tag, with fluent setters that each return the same object for chaining. It
 * converts to and from JSON for stored issues and to and from a Parcel, so it can go in a Bundle.
 */
package com.bugtags.library.issue;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tag on a screenshot: its anchor point, description, type (1 bug, 2 improve), priority and
 * assignee's member id.
 */
public class TagData implements Parcelable {
    /**
     * Anchor point of the tag on the screenshot, stored as whole numbers.
     */
    private long x, y;
    private String description;
    /**
     * A new tag is a bug of priority 1, and fromJson falls back to the same values when they are
     * missing.
     */
    private int type = 1;
    private int priority = 1;
    private String assignee;

    public TagData() {
    }

    public TagData setX(long x) {
        this.x = x;
        return this;
    }

    public TagData setY(long y) {
        this.y = y;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public TagData setDescription(String description) {
        this.description = description;
        return this;
    }

    public int getType() {
        return type;
    }

    public TagData setType(int type) {
        this.type = type;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public TagData setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getAssignee() {
        return assignee;
    }

    public TagData setAssignee(String assignee) {
        this.assignee = assignee;
        return this;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("x", x).put("y", y).put("description", description)
                .put("type", type).put("priority", priority).put("assignee", assignee);
    }

    static TagData fromJson(JSONObject json) {
        // Absent keys give x and y of 0, null description and assignee, and type and priority of
        // 1.
        return new TagData().setX(json.optLong("x")).setY(json.optLong("y"))
                .setDescription(json.optString("description", null)).setType(json.optInt("type", 1))
                .setPriority(json.optInt("priority", 1)).setAssignee(json.optString("assignee", null));
    }

    @Override
    public String toString() {
        // Gives for example "(120,45) Button overlaps" for a tag at 120,45.
        return "(" + x + "," + y + ") " + description;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in createFromParcel, or fields would be
        // read into the wrong places.
        out.writeLong(x);
        out.writeLong(y);
        out.writeString(description);
        out.writeInt(type);
        out.writeInt(priority);
        out.writeString(assignee);
    }

    /**
     * Used by Android to rebuild a tag from a Parcel, for example when the tag editor reads the
     * "tag" argument.
     */
    public static final Creator<TagData> CREATOR = new Creator<TagData>() {
        @Override
        public TagData createFromParcel(Parcel in) {
            // Reads in write order: x, y, description, type, priority, assignee.
            return new TagData().setX(in.readLong()).setY(in.readLong()).setDescription(in.readString())
                    .setType(in.readInt()).setPriority(in.readInt()).setAssignee(in.readString());
        }

        @Override
        public TagData[] newArray(int size) {
            return new TagData[size];
        }
    };
}
