package com.bugtags.library.utils;

/**
 * Implemented by screens that handle the back key themselves and take events relayed from
 * background work.
 */
public interface BackPressHandler {
    /**
     * Returns true when the screen may be left.
     */
    boolean onBackPressed();

    /**
     * Source and params are whatever the sender passes. No format is fixed here.
     */
    void onRelayEvent(Object source, Object... params);
}
