/*
 * Volley error callback for a login request: it clears the fragment's pending request, logs the
 * error and passes the error's string form to the fragment's failure handler.
 */
package com.bugtags.library.fragment;

import com.bugtags.library.utils.Logger;
import com.bugtags.library.vender.volley.Response;
import com.bugtags.library.vender.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {

    final LoginFragment fragment;

    LoginErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loginRequest = null;
        Logger.error("Bugtags Login Error: ", error);
        fragment.onLoginFailed(error + "");
    }
}
