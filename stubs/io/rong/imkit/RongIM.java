// Stand-in for RongCloud IM kit (io.rong.imkit.RongIM): connects through the stand-in client, opens the app's
// conversation screen (an ACTION_VIEW intent for rong://<package>/conversation/<type>?targetId=..&title=..,
// which the app's ConversationActivity declares) and asks the app's UserInfoProvider for the names it shows.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static UserInfoProvider userInfoProvider;
    private static final Map<String, UserInfo> userInfos = new HashMap<String, UserInfo>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Registers the kit's stock input-bar module, once. */
    public static void init(Context context) {
        // No client set-up happens here, unlike the kit's init, which reads the app key from the
        // manifest.
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        for (IExtensionModule module : modules) {
            if (module instanceof DefaultExtensionModule) {
                return;
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    /** Null until a connect has succeeded. */
    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** Answers are kept in memory either way; the stand-in keeps nothing on disk. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** With one process and no other client, sender info attached to a message would have no reader. */
    public void setMessageAttachedUserInfo(boolean state) {
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        start(context, uri);
    }

    public void startSubConversationList(Context context, Conversation.ConversationType conversationType) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist").appendQueryParameter("type", conversationType.getName()).build();
        start(context, uri);
    }

    private void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The user's info when known; otherwise null, and the provider is asked once off the main thread (it may
     * block on the network), after which whenKnown runs on the main thread.
     */
    public static UserInfo getUserInfo(final String userId, final Runnable whenKnown) {
        synchronized (userInfos) {
            if (userInfos.containsKey(userId) || userInfoProvider == null) {
                return userInfos.get(userId);
            }
            userInfos.put(userId, null);
        }
        final UserInfoProvider provider = userInfoProvider;
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfo info = provider.getUserInfo(userId);
                synchronized (userInfos) {
                    userInfos.put(userId, info);
                }
                new Handler(Looper.getMainLooper()).post(whenKnown);
            }
        }).start();
        return null;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
