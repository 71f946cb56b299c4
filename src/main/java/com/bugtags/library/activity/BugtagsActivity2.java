package com.bugtags.library.activity;

import android.os.Bundle;

import com.bugtags.library.R;
import com.bugtags.library.base.BaseFragment2;
import com.bugtags.library.base.FragmentParams;
import com.bugtags.library.base.HostActivity;
import com.bugtags.library.utils.BackPressHandler;
import com.bugtags.library.utils.Logger;

import java.util.ArrayList;

/**
 * Keeps the pushed screens in order in its fragmentContainer view: a push hides nothing but tells
 * the screen below, a pop hands its result to the screen below, and popping the last one calls
 * onStackEmpty.
 */
public class BugtagsActivity2 extends HostActivity {
    /**
     * The last element is the top screen; the list follows the order fragments were added to
     * fragmentContainer.
     */
    private final ArrayList<BaseFragment2> stack = new ArrayList<>();

    @Override
    public BaseFragment2 pushFragmentToPushStack(Class clz, Bundle args, boolean showAnim, int stackIndex) {
        BaseFragment2 fragment;
        try {
            // Needs a public no-argument constructor. A class without one, or one that is not a
            // BaseFragment2, is logged and the push returns null.
            fragment = (BaseFragment2) clz.newInstance();
        } catch (Exception e) {
            Logger.error("push failed: ", clz, " ", e);
            return null;
        }
        FragmentParams params = new FragmentParams();
        params.arguments = args;
        params.stackIndex = stackIndex;
        fragment.setParams(params);
        // The old top is told with the new screen's params before the new screen is added.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).onFragmentHidden(params);
        }
        stack.add(fragment);
        // commitAllowingStateLoss lets a push after onSaveInstanceState go through instead of
        // throwing, but the change can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commitAllowingStateLoss();
        return fragment;
    }

    @Override
    public void popTopFragment(FragmentParams params) {
        // Popping an empty stack does nothing.
        if (stack.isEmpty()) {
            return;
        }
        // Taken off the list before the transaction runs, so the next top is known at once.
        BaseFragment2 top = stack.remove(stack.size() - 1);
        top.onPopped(params);
        getSupportFragmentManager().beginTransaction().remove(top).commitAllowingStateLoss();
        if (stack.isEmpty()) {
            onStackEmpty(params);
        } else {
            stack.get(stack.size() - 1).onFragmentResult(params);
        }
    }

    /**
     * Empty here; a subclass overrides it to act when the last screen is popped. params is that
     * screen's result.
     */
    public void onStackEmpty(FragmentParams params) {
    }

    /**
     * The top screen may keep the user (a BackPressHandler answering false, or a screen that
     * allows no back navigation).
     */
    @Override
    public void onBackPressed() {
        // With no screens, back behaves as in a plain activity.
        if (stack.isEmpty()) {
            super.onBackPressed();
            return;
        }
        BaseFragment2 top = stack.get(stack.size() - 1);
        if (top instanceof BackPressHandler && !((BackPressHandler) top).onBackPressed()) {
            return;
        }
        // A screen that allows no back navigation stays, and the press is still consumed.
        if (top.allowsBackNavigation()) {
            popTopFragment();
        }
    }
}
