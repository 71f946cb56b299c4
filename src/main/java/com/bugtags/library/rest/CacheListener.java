/*
 * Wraps a success listener. On a reply whose ret is 0, it writes the reply text to the preferences
 * before passing the reply on, so replies with other ret values reach the listener without being
 * kept. read and remove work on the same key.
 */
package com.bugtags.library.rest;

import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.PreferenceUtils;
import com.bugtags.library.vender.volley.Response;

/**
 * Keeps a successful reply (ret 0) in the library's preferences under a key, then hands the reply
 * on.
 */
class CacheListener implements Response.Listener<JsonObject> {
    final String key;
    final Response.Listener listener;

    CacheListener(String key, Response.Listener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onResponse(JsonObject reply) {
        if (reply.getInt("ret") == 0) {
            // commit writes synchronously, so the copy is saved before the listener runs.
            PreferenceUtils.getEditor(BugtagsState.getApplication()).putString(key, reply.toString()).commit();
        }
        listener.onResponse(reply);
    }

    static JsonObject read(String key) {
        String text = PreferenceUtils.getPreferences(BugtagsState.getApplication()).getString(key, null);
        // Returns null when nothing is stored under the key.
        return text == null ? null : JsonObject.parse(text);
    }

    static void remove(String key) {
        PreferenceUtils.getEditor(BugtagsState.getApplication()).remove(key).commit();
    }
}
