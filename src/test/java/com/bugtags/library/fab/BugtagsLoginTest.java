/*
 * Covers the Bugtags account flow from the floating button's second menu item. A wrong password
 * brings a toast and a captcha, whose code is read back from the server so the right password can
 * then log in. The test then checks that the session exists on the server, opens the issues page
 * and logs out. A second test shows that a blank name or password is refused before any request is
 * made.
 */
package com.bugtags.library.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.BugtagsTestBase;
import com.bugtags.library.R;
import com.bugtags.library.biz.BugtagsState;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BugtagsLoginTest extends BugtagsTestBase {

    /** The floating button's account item: the login screen while nobody is logged in. */
    BugtagsActivity openLogin() throws Exception {
        started();
        resumeActivity();
        // While nobody is logged in, item 1 starts BugtagsActivity; nextBugtagsActivity checks
        // that, creates it and drops the permission request it starts.
        fab().menuLayout.getItem(1).performClick();
        return nextBugtagsActivity();
    }

    void login(BugtagsActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.usernameText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordText)).setText(password);
        login.findViewById(R.id.finishButton).performClick();
    }

    /**
     * Once logged in, the same item shows a dialog instead of a screen, so the latest dialog is
     * the account dialog.
     */
    AlertDialog accountDialog() throws Exception {
        fab().menuLayout.getItem(1).performClick();
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void loginWithCaptchaThenMyIssuesThenLogout() throws Exception {
        BugtagsActivity login = openLogin();
        login(login, "dev@example.com", "wrong");
        // The login reply arrives on a request thread, so the captcha view is polled for rather
        // than checked at once.
        waitFor(() -> login.findViewById(R.id.captchaView).getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The server keeps the last captcha code it issued; null until the captcha image has been
        // fetched.
        waitFor(() -> server.lastCaptchaCode() != null);

        ((EditText) login.findViewById(R.id.captchaText)).setText(server.lastCaptchaCode());
        login(login, "dev@example.com", "secret");
        // A successful login finishes the screen, and backToApp then pauses and resumes the app's
        // activity as the system would.
        waitFor(login::isFinishing);
        backToApp();
        String token = BugtagsState.getAccessToken();
        // The stored token must name a session the server really holds.
        assertTrue(server.hasSession(token));
        assertEquals(login.getString(R.string.btg_login_succeed), ShadowToast.getTextOfLatestToast());

        // "my issues" opens the user's list in the browser
        accountDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The page address is opened for real over HTTP; the server answers with JSON whose ret is
        // 0.
        String page = new String(new URL(view.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.startsWith("{\"ret\":0"));

        // The neutral button is log out; it asks for confirmation, whose positive button is
        // clicked next.
        accountDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The logout request runs on another thread, so the session's removal is awaited; the
        // token is then an empty string, not null.
        waitFor(() -> !server.hasSession(token));
        assertEquals("", BugtagsState.getAccessToken());
    }

    @Test
    public void emptyNameOrPasswordIsRefusedOnTheSpot() throws Exception {
        BugtagsActivity login = openLogin();
        // A name of only spaces counts as empty, giving the username-empty toast.
        login(login, "  ", "secret");
        assertEquals(login.getString(R.string.btg_login_username_empty), ShadowToast.getTextOfLatestToast());
        login(login, "dev@example.com", "");
        assertEquals(login.getString(R.string.btg_login_password_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No dialog and no finished screen show that neither input reached the server.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }
}
