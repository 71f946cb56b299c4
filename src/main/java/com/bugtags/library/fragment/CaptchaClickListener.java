package com.bugtags.library.fragment;

import android.view.View;

/**
 * A tap on the captcha image loads a new one.
 */
class CaptchaClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    CaptchaClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tap reloads; nothing here limits repeated taps.
        fragment.loadCaptcha();
    }
}
