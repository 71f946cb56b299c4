/*
 * Declares a receiver for IOBean events on the main thread, plus a destroy hook.
 */
package hz.com.xd.android.zyzj.activity.interfaces;

import hz.com.xd.android.zyzj.common.base.bean.IOBean;

public interface EventBusListener {

    void onEventMainThread(IOBean io);

    void onDestroy();
}
