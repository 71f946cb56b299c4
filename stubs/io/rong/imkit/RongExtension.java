// Stand-in for RongCloud IM kit's input bar (io.rong.imkit.RongExtension): a text input, a send button and one
// button per plugin of the registered extension modules, built in code.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final EditText input;
    private final LinearLayout pluginBar;
    private final List<IPluginModule> plugins = new ArrayList<IPluginModule>();
    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Built in code with only text input and plugin buttons; RongCloud's bar is inflated from
     * layout XML and also offers emoji and voice input.
     */
    public RongExtension(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
        setOrientation(HORIZONTAL);
        pluginBar = new LinearLayout(context);
        addView(pluginBar);
        input = new EditText(context);
        input.setHint("输入消息");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim()) && send(TextMessage.obtain(text))) {
                    input.setText("");
                }
            }
        });
        addView(send);
    }

    /** Sets the conversation and shows a button for each plugin the extension modules give for its type. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        plugins.clear();
        pluginBar.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            plugins.addAll(module.getPluginModules(conversationType));
        }
        for (final IPluginModule plugin : plugins) {
            // Each plugin shows as a text button; obtainDrawable is never called, unlike
            // RongCloud's plugin board, which shows each plugin's icon over its title.
            Button button = new Button(getContext());
            String title = plugin.obtainTitle(getContext());
            button.setText(title == null ? "+" : title);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginBar.addView(button);
        }
    }

    /** Sends to this conversation; false (and a toast) when not connected. */
    public boolean send(MessageContent content) {
        RongIMClient client = RongIMClient.getInstance();
        if (client == null || conversationType == null) {
            Toast.makeText(getContext(), "未连接", Toast.LENGTH_SHORT).show();
            return false;
        }
        client.sendMessage(conversationType, targetId, content, null, null, null);
        return true;
    }

    /**
     * Every plugin gets every result here, so each must check its own request code; RongCloud's
     * bar routes a result only to the plugin that started it through startActivityForPluginResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IPluginModule plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
