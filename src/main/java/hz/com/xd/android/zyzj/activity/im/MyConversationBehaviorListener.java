/*
 * Handles taps inside RongIM conversations. Tapping an image message opens it in the app's own
 * pager viewer and marks the click as handled. Tapping a text message whose extra JSON has
 * `imType` 1 opens the order details for its `id`. Every other callback, and text taps, return
 * false.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Context;
import android.view.View;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.IntentHelper;
import hz.com.xd.android.zyzj.common.base.bean.BaseImageBean;
import hz.com.xd.android.zyzj.utils.LogA;
import hz.com.xd.android.zyzj.view.imageseek.imageactivity.ImageViewPagerActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {

    /**
     * Returning false leaves portrait and long-press handling to the kit's default behaviour.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo) {


        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            String url;
            // Prefers the local copy of the image and falls back to the remote URI only when no
            // local file is recorded.
            if (imageMessage.getLocalUri() == null) {

                url = imageMessage.getRemoteUri().toString();
            } else {
                url = imageMessage.getLocalUri().toString();
            }
            LogA.E("url:" + url);
            List<BaseImageBean> imageList = new ArrayList<BaseImageBean>();
            // Builds a one-image list and starts the viewer at index 0.
            imageList.add(new BaseImageBean(url, "", 0));
            ImageViewPagerActivity.newIntent(context, imageList, 0);
            // True tells the kit this click was handled, so its own image viewer is not opened.
            return true;
        } else if (message.getContent() instanceof TextMessage) {
            try {
                TextMessage tm = (TextMessage) message.getContent();
                LogA.E(tm.getExtra());
                // Both `imType` and `id` come from the message's extra JSON; a missing extra or a
                // non-numeric value throws, is caught, and the tap falls through to return false.
                int imtype = Integer.parseInt(JsonUtils.getJson2String(tm.getExtra(), "imType"));
                if (imtype == 1) {
                    int id = Integer.parseInt(JsonUtils.getJson2String(tm.getExtra(), "id"));
                    IntentHelper.showOrderDetails(context, id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }
}
