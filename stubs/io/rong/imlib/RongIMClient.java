// Stand-in for RongCloud IM's client (io.rong.imlib.RongIMClient): the connection and the messages, kept in
// memory in this process instead of on RongCloud's service. A token is read as "<userId>" or "<userId>:<anything>"
// (the user the app's server asked a token for, a number); any other token is refused, as the service would.
// A message from the other side comes in through deliver(), the way the service pushes one.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static RongIMClient instance;
    private static OnReceiveMessageListener receiveMessageListener;
    private static final Map<String, List<Message>> conversations = new HashMap<String, List<Message>>();
    private static final List<Runnable> observers = new ArrayList<Runnable>();
    private static int lastMessageId;

    private final String userId;

    private RongIMClient(String userId) {
        this.userId = userId;
    }

    /** The connected client, or null before a connect has succeeded. */
    public static RongIMClient getInstance() {
        // In this stub this is null until a connect succeeds; RongCloud's getInstance always
        // returns its singleton.
        return instance;
    }

    public String getCurrentUserId() {
        return userId;
    }

    /** Answers later on the main thread, as the service's reply would come back. */
    public static void connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token) || !token.matches("\\d+(:.*)?")) {
                    callback.onTokenIncorrect();
                    return;
                }
                int end = token.indexOf(':');
                instance = new RongIMClient(end < 0 ? token : token.substring(0, end));
                callback.onSuccess(instance.userId);
            }
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback) {
        // pushContent and pushData are ignored in this stub; RongCloud uses them for the offline
        // push notification.
        Message message = keep(type, targetId, userId, content, true);
        if (callback != null) {
            callback.onSuccess(message.getMessageId());
        }
    }

    /** The other side's message, pushed to this user in a private conversation with its sender. */
    public static Message deliver(String senderUserId, MessageContent content) {
        final Message message = keep(Conversation.ConversationType.PRIVATE, senderUserId, senderUserId, content, false);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
        return message;
    }

    /** The live list of a conversation's messages, oldest first. */
    public static synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        String key = type.getName() + "/" + targetId;
        List<Message> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            conversations.put(key, list);
        }
        return list;
    }

    /** observer runs on the main thread after each message kept. */
    public static synchronized void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public static synchronized void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    private static synchronized Message keep(Conversation.ConversationType type, String targetId, String senderUserId,
                                             MessageContent content, boolean read) {
        Message message = new Message(++lastMessageId, senderUserId, content, read);
        getMessages(type, targetId).add(message);
        for (Runnable observer : new ArrayList<Runnable>(observers)) {
            runOnMain(observer);
        }
        return message;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** No call of the stand-in fails, so it names no error. */
    public enum ErrorCode {
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
