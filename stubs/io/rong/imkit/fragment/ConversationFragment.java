// Stand-in for RongCloud IM kit's conversation screen (io.rong.imkit.fragment.ConversationFragment): the messages
// so far in a list (sender's name from the app's UserInfoProvider) over the input bar, built in code.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private List<Message> messages = new ArrayList<Message>();
    private MessageAdapter adapter;
    private RongExtension extension;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /** uri: rong://<package>/conversation/<type>?targetId=<id> */
    public void setUri(Uri uri) {
        // An unknown type in the path makes valueOf throw here, and the list is the client's live
        // in-memory list rather than history paged from a local store.
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        messages = RongIMClient.getMessages(conversationType, targetId);
        if (extension != null) {
            extension.setConversation(conversationType, targetId);
        }
        refresh.run();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only message clicks reach the listener here; portrait clicks and link clicks are
                // never reported.
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    // The listener's answer is ignored; RongCloud's screen runs its own default
                    // action, such as opening an image, when the listener returns false.
                    listener.onMessageClick(getActivity(), view, messages.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, messages.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(getActivity(), this);
        if (conversationType != null) {
            extension.setConversation(conversationType, targetId);
        }
        root.addView(extension);
        RongIMClient.addObserver(refresh);
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.removeObserver(refresh);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityResult(requestCode, resultCode, data);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView == null ? new TextView(getActivity()) : (TextView) convertView;
            row.setPadding(16, 12, 16, 12);
            Message message = messages.get(position);
            String sender = message.getSenderUserId();
            UserInfo info = RongIM.getUserInfo(sender, refresh);
            String name = info == null || info.getName() == null ? sender : info.getName();
            row.setText(name + "：" + textOf(message));
            RongIMClient client = RongIMClient.getInstance();
            boolean mine = client != null && sender.equals(client.getCurrentUserId());
            row.setGravity(mine ? Gravity.END : Gravity.START);
            return row;
        }

        private String textOf(Message message) {
            if (message.getContent() instanceof TextMessage) {
                return ((TextMessage) message.getContent()).getContent();
            } else if (message.getContent() instanceof ImageMessage) {
                // Images and voice show only as a text label here, with no portrait; RongCloud's
                // screen draws them as bubbles.
                return "[图片]";
            } else if (message.getContent() instanceof VoiceMessage) {
                return "[语音]";
            }
            return "[消息]";
        }
    }
}
