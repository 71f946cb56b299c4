/*
 * Holds the screenshot part of an issue, namely the file path, the server's image key and the list
 * of tags. It converts to and from the JSON that Issue stores.
 */
package com.bugtags.library.issue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The screenshot of an issue: its file, the key the server gave it after upload, and its tags.
 */
public class IssueDraft {
    private String path;
    private String imageKey;
    /**
     * Starts as an empty list so toJson works before any setTags call.
     */
    private ArrayList<TagData> tags = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public void setTags(ArrayList<TagData> tags) {
        this.tags = tags;
    }

    JSONObject toJson() throws JSONException {
        JSONArray list = new JSONArray();
        for (TagData tag : tags) {
            list.put(tag.toJson());
        }
        // A null path or image key is dropped from the JSON and reads back as null in fromJson.
        return new JSONObject().put("path", path).put("image_key", imageKey).put("tags", list);
    }

    static IssueDraft fromJson(JSONObject json) {
        IssueDraft draft = new IssueDraft();
        // The null fallback keeps absent keys null, which matches how toJson leaves them out.
        draft.path = json.optString("path", null);
        draft.imageKey = json.optString("image_key", null);
        JSONArray list = json.optJSONArray("tags");
        // Without a tags array the draft keeps an empty tag list.
        for (int i = 0; list != null && i < list.length(); i++) {
            draft.tags.add(TagData.fromJson(list.optJSONObject(i)));
        }
        return draft;
    }
}
