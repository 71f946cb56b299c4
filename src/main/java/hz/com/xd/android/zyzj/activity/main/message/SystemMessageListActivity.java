/*
 * Screen that shows the system message list by placing a SystemMsgListFragment in fl_content, with
 * the title and left image set in init.
 */
package hz.com.xd.android.zyzj.activity.main.message;

import android.support.v4.app.Fragment;
import android.view.View;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.common.activity.BaseViewActivity;

public class SystemMessageListActivity extends BaseViewActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_system_message_list;
    }

    @Override
    protected void init(View view) {
        setTitle("系统消息");
        setLeftImage();
        // After recreation the fragment manager has already restored the fragment into this
        // container, so this check avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            Fragment f = new SystemMsgListFragment();
            // Adds a new fragment only when fl_content does not already hold one.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,f).commit();
        }
    }

    @Override
    public void success(int action,Object data) {

    }

    @Override
    public void failure(int action,Object exception) {

    }
}
