// Stand-in for RongCloud IM kit's input-panel extension (io.rong.imkit.IExtensionModule): gives the plugins of a conversation's input bar.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
