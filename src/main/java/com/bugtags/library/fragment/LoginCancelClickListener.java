/*
 * Click handler for the login screen's cancel button; it ends the login through
 * LoginFragment.finishLogin.
 */
package com.bugtags.library.fragment;

import android.view.View;

/**
 * Closes the login screen.
 */
class LoginCancelClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginCancelClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishLogin();
    }
}
