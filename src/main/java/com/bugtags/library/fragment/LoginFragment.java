/*
 * Login screen that checks the username, the password and, when the captcha row is visible, a
 * captcha, then sends the login request behind a progress dialog. Results come back through
 * LoginResponseListener and LoginErrorListener. Both clear loginRequest and call onLoginSucceeded
 * or onLoginFailed. The response listener can also reveal the captcha row and set captchaUrl
 * before calling loadCaptcha. On success the fragment stores the user, access token and members,
 * fetches init data, may start an avatar download, and then finishes the host activity. A request
 * still pending when the fragment is destroyed is cancelled in onDestroy.
 */
package com.bugtags.library.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bugtags.library.BugtagsService;
import com.bugtags.library.R;
import com.bugtags.library.base.BaseFragment2;
import com.bugtags.library.biz.Bootstrap;
import com.bugtags.library.biz.BugtagsState;
import com.bugtags.library.biz.LocationTracker;
import com.bugtags.library.network.ApiRequest;
import com.bugtags.library.network.ImageLoader2;
import com.bugtags.library.rest.LoginApi;
import com.bugtags.library.utils.JsonObject;
import com.bugtags.library.utils.Logger;

import java.util.UUID;

public class LoginFragment extends BaseFragment2 {

    private EditText usernameText;
    private EditText passwordText;
    /**
     * Package-private so LoginResponseListener can show or hide it. Its visibility decides whether
     * login requires and sends a captcha.
     */
    RelativeLayout captchaView;
    private EditText captchaText;
    private ImageView captchaImage;
    /**
     * Set by LoginResponseListener when the server asks for a captcha. loadCaptcha does nothing
     * while this is null.
     */
    String captchaUrl;
    /**
     * Regenerated on each loadCaptcha call and sent with the login. The request therefore carries
     * the same token as the most recently loaded captcha image.
     */
    private String captchaToken;

    private AlertDialog progressDialog;
    /**
     * Non-null while a request is outstanding. Both listeners reset it to null, so onDestroy only
     * cancels a request that has not yet answered.
     */
    ApiRequest loginRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.btg_fragment_login;
    }


    @Override
    protected void initViews(ViewGroup container, Bundle state) {

        container.findViewById(R.id.finishButton).setOnClickListener(new LoginFinishClickListener(this));
        container.findViewById(R.id.cancelButton).setOnClickListener(new LoginCancelClickListener(this));

        usernameText = (EditText) container.findViewById(R.id.usernameText);
        passwordText = (EditText) container.findViewById(R.id.passwordText);

        captchaView = (RelativeLayout) container.findViewById(R.id.captchaView);
        captchaText = (EditText) container.findViewById(R.id.captchaText);
        captchaImage = (ImageView) container.findViewById(R.id.captchaImage);
        captchaImage.setOnClickListener(new CaptchaClickListener(this));
    }

    /**
     * Each call makes a fresh UUID token. With captchaUrl U and token T, the image URL becomes
     * "U?w=160&h=72&_t=T", asking for a 160 by 72 image. Tapping the captcha image also reaches
     * this method through CaptchaClickListener, which refreshes the token.
     */
    final void loadCaptcha() {
        if (captchaUrl != null) {
            captchaToken = UUID.randomUUID().toString();
            String url = String.format("%s?w=160&h=72&_t=%s", captchaUrl, captchaToken);
            Logger.debug("url:", url);
            ImageLoader2.load(captchaImage, url);
        }
    }

    final void login() {

        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected by
        // the checks below.
        String username = usernameText.getText().toString().trim();
        String password = passwordText.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            navigator.showToast(R.string.btg_login_username_empty);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            navigator.showToast(R.string.btg_login_password_empty);
            return;
        }

        // Stays null when the captcha row is hidden. On a first attempt captchaToken is also still
        // null, because loadCaptcha has not run yet.
        String captcha = null;
        if (captchaView.getVisibility() == View.VISIBLE) {
            // The captcha text is not trimmed, unlike the username and password.
            captcha = captchaText.getText().toString();

            if (TextUtils.isEmpty(captcha)) {
                navigator.showToast(R.string.btg_login_captcha_needed);
                return;
            }
        }

        ContextThemeWrapper wrapper =
                new ContextThemeWrapper(getHostActivity(), R.style.BtgAlertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
        builder.setMessage(R.string.btg_login_progress);
        progressDialog = builder.show();
        // Touching outside closes only the dialog. loginRequest keeps running, and its callbacks
        // still arrive.
        progressDialog.setCanceledOnTouchOutside(true);

        loginRequest = LoginApi.requestLogin(username, password, captcha, captchaToken,
                new LoginResponseListener(LoginFragment.this),
                new LoginErrorListener(LoginFragment.this));
    }

    void onLoginSucceeded(JsonObject data) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The dialog is dismissed first. The fragment then stops if it is no longer attached,
        // because every later step needs the host activity.
        if (getHostActivity() == null) {
            return;
        }

        navigator.showToast(R.string.btg_login_succeed);

        JsonObject user = data.getObject("user");
        String token = data.getString("access_token");

        LocationTracker.getInstance().setUser(user);
        BugtagsState.setAccessToken(token);

        JsonObject members = data.getObject("members");
        LocationTracker.getInstance().setMembers(members);

        Bootstrap.getInstance().fetchInitData();

        // The avatar download runs through BugtagsService with start_type 100. It starts only when
        // the avatar string is non-empty.
        if (user.getString("avatar").length() > 0) {
            Intent intent = new Intent(getHostActivity(), BugtagsService.class);
            intent.putExtra("start_type", 100);
            intent.putExtra("url", user.getString("avatar"));
            getHostActivity().startService(intent);
        }
        getHostActivity().finish();
    }

    void onLoginFailed(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // A null message means the server gave no msg, so the generic failure text is shown. The
        // error listener passes error + "", which is never null.
        if (message != null) {
            navigator.showToast(message);
        } else {
            navigator.showToast(R.string.btg_login_failed);
        }
    }

    final void finishLogin() {
        getHostActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShown and onHidden are paired with resume and pause, so the fragment's visible state
        // follows the lifecycle.
        onShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginRequest != null) {
            loginRequest.cancel();
        }
    }
}
