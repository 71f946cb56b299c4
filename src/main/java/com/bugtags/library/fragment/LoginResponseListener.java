/*
 * Volley success callback for the login request that reads the server's ret code and drives
 * LoginFragment. A ret of 0 with non-empty data reports success. Any other code reports failure
 * with the server's msg, after first showing and loading a captcha for 100006 or 100007 or hiding
 * the captcha row otherwise.
 */
package com.bugtags.library.fragment;

import android.view.View;

import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;

class LoginResponseListener implements Response.Listener {

    final LoginFragment fragment;

    LoginResponseListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The response is assumed to arrive as a JsonObject; any other type would throw here.
        JsonObject obj = (JsonObject) response;

        handleResponse(obj);
    }

    public void handleResponse(JsonObject obj) {
        Logger.info("response received");
        // Cleared first, so that onDestroy will not try to cancel a request that has already
        // answered.
        fragment.loginRequest = null;

        int ret = obj.getInt("ret");

        if (ret == 0) {
            //Get Token Succeeded.
            if (obj.getObject("data").size() > 0) {
                JsonObject data = obj.getObject("data");
                fragment.onLoginSucceeded(data);
            }
        } else {
            if (ret == 100007 || ret == 100006) { // server asks for a captcha
                fragment.captchaView.setVisibility(View.VISIBLE);
                // The captcha URL is read from the failure payload's data object. It must be set
                // before loadCaptcha, which ignores a null URL.
                fragment.captchaUrl = obj.getObject("data").getString("url");
                fragment.loadCaptcha();
            } else {
                fragment.captchaView.setVisibility(View.GONE);
            }

            if (obj.getString("msg").length() > 0) {
                fragment.onLoginFailed(obj.getString("msg"));
            } else {
                Logger.error("Bugtags Login Error! Empty Data!");
                fragment.onLoginFailed(null);
            }
        }
    }
}
