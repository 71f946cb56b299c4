/*
 * Declares one callback taking a success flag, an action name and an untyped result.
 */
package com.calnenix.imagechooser.listener;

public interface OnTaskResultListener {
    void onResult(boolean isSuccess, String actionName, Object obj);
}
