/*
 * Click listener that sends the back press to the activity it was built with; the constructor's
 * cast throws ClassCastException for a context that is not an Activity.
 */
package hz.com.xd.android.zyzj.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ReturnOnclistener implements View.OnClickListener {
    private Activity contextActivity;

    public ReturnOnclistener(Context contextActivity) {
        this.contextActivity = (Activity) contextActivity;
    }

    @Override
    public void onClick(View v) {
        contextActivity.onBackPressed();
    }
}
