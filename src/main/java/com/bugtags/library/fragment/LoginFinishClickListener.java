/*
 * Click handler that starts the login with whatever the user has entered in LoginFragment.
 */
package com.bugtags.library.fragment;

import android.view.View;

/**
 * The login button.
 */
class LoginFinishClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginFinishClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.login();
    }
}
