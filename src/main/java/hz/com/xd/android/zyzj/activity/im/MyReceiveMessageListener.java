/*
 * Reacts to every incoming RongIM message. When both context and message are present, it sends a
 * local broadcast carrying the sender's id. For each non-null message it stores a summary row in
 * `SqliteLinsten`: text messages keep their body, while image, voice and other types get a fixed
 * label. Every row uses the same `read` value of 99. Finally it posts an `IOBean` event on the
 * kit's `EventBus` whatever the message held.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import hz.com.xd.android.zyzj.common.activity.BaseActivity;
import hz.com.xd.android.zyzj.common.base.bean.IOBean;
import hz.com.xd.android.zyzj.common.data.SqliteLinsten;

import io.rong.eventbus.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private Context context;

    public MyReceiveMessageListener(Context context) {
        this.context = context;

    }

    @Override
    public boolean onReceived(Message message, int i) {
        // The broadcast needs a context for `LocalBroadcastManager`, so it is skipped when either
        // value is null.
        if (context != null && message != null) {
            Intent intent = new Intent(BaseActivity.RONG_MESSAGE);
            intent.putExtra("id", message.getSenderUserId());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        if (message != null) {
            SqliteLinsten.DataModel dm;
            if (message.getContent() instanceof TextMessage) {

                message.getReceivedStatus().isRead();
                TextMessage tm = (TextMessage) message.getContent();
                dm = new SqliteLinsten.DataModel();
                dm.id = message.getSenderUserId();
                // Only text messages store their real body; the other branches store a fixed label
                // instead.
                dm.content = tm.getContent().toString();
                dm.read = 99;
                SqliteLinsten.getInstance(context).insert(dm);

            } else if (message.getContent() instanceof ImageMessage) {
                message.getReceivedStatus().isRead();
                dm = new SqliteLinsten.DataModel();
                dm.id = message.getSenderUserId();
                dm.content = "新消息：【图片】";
                dm.read = 99;
                SqliteLinsten.getInstance(context).insert(dm);

            } else if (message.getContent() instanceof VoiceMessage) {
                message.getReceivedStatus().isRead();
                dm = new SqliteLinsten.DataModel();
                dm.id = message.getSenderUserId();
                dm.content = "新消息：【语音】";
                dm.read = 99;
                SqliteLinsten.getInstance(context).insert(dm);
            } else {
                message.getReceivedStatus().isRead();
                dm = new SqliteLinsten.DataModel();
                dm.id = message.getSenderUserId();
                dm.content = "新消息";
                dm.read = 99;
                SqliteLinsten.getInstance(context).insert(dm);
            }
        }
        // Posted on every call, even when the message was null and nothing was stored.
        EventBus.getDefault().post(new IOBean(-23829));
        return false;
    }
}
