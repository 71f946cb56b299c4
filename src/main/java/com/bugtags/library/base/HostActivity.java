package com.bugtags.library.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Activity that shows the library's screens as a stack of fragments.
 */
public abstract class HostActivity extends FragmentActivity {

    /**
     * Returns the new screen, or null when it cannot be made; stackIndex travels with it as the
     * request code.
     */
    public abstract BaseFragment2 pushFragmentToPushStack(Class clz, Bundle args, boolean showAnim, int stackIndex);

    /**
     * Removes the top screen and hands params, as its result, to the screen below.
     */
    public abstract void popTopFragment(FragmentParams params);

    public void popTopFragment() {
        // The screen below then gets null as its result and must accept it.
        popTopFragment(null);
    }

    public Toast showToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        // Returned so a caller can cancel it early.
        return toast;
    }

    public Toast showToast(int resId) {
        return showToast(getString(resId));
    }

    public void hideKeyboardForCurrentFocus() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
