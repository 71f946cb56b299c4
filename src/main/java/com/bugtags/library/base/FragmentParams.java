package com.bugtags.library.base;

import android.os.Bundle;

/**
 * What goes with a push (arguments and request code) or comes back with a pop (the sender, a
 * result code, its data and the request code it answers).
 */
public class FragmentParams {
    public Bundle arguments;
    /**
     * The request code given at push.
     */
    public int stackIndex;
    public Object source;
    public int code;
    public Bundle bundle;
    public int action;

    /**
     * The result of a screen; showAnim is accepted for the callers, pops are not animated.
     */
    public static FragmentParams create(Object source, Bundle arguments, Bundle bundle, int action, boolean showAnim) {
        // stackIndex and code stay 0, and showAnim is not stored.
        FragmentParams params = new FragmentParams();
        params.source = source;
        params.arguments = arguments;
        params.bundle = bundle;
        params.action = action;
        return params;
    }
}
