// Stand-in for RongCloud IM's user info (io.rong.imlib.model.UserInfo): the name the app provides for a user.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String name;

    /** The chat screen shows the name; the id and portrait are the app's to give, as the service takes them. */
    public UserInfo(String userId, String name, Uri portraitUri) {
        // This stub drops userId and portraitUri; RongCloud's UserInfo keeps them.
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
