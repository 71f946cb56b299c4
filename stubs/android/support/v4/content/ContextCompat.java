// Stand-in for support-v4's ContextCompat (android.support.v4.content.ContextCompat), missing from support-v4 r7:
// the members the app uses, handed to the platform.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static Drawable getDrawable(Context context, int id) {
        // Needs API 21 here; support-v4's version checks the SDK and falls back on older ones.
        return context.getDrawable(id);
    }
}
