/*
 * Sets up the RongIM chat kit once per process and supplies it with user names and avatars. `init`
 * lazily creates a single instance whose constructor wires everything up in one pass. It replaces
 * the default input extension with one that offers only the image and record-book plugins, and
 * registers the click and receive listeners. It also installs a user info provider that answers
 * for the logged-in user from stored preferences and for anyone else by a blocking POST to the
 * server. `ImLoginHelper` calls `init` only after a connection succeeds.
 */
package hz.com.xd.android.zyzj.activity.im;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.xd.httpconntion.service.BaseService;

import hz.com.xd.android.zyzj.common.data.MySharedPreferences;
import hz.com.xd.android.zyzj.model.UserData;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class IMManger {
    /**
     * Holds the one instance; only the first `init` call's context is kept, and later calls return
     * the existing instance and ignore their argument.
     */
    private static IMManger mIMManger = null;

    public static IMManger init(Context context) {
        if (mIMManger == null) {
            mIMManger = new IMManger(context);
        }
        return mIMManger;
    }

    /**
     * 设置自定义的输入模板
     */
    public void setMyExtensionModule() {
        // Finds the first `DefaultExtensionModule` and swaps it for `MyExtensionModule`; if the
        // list is null or holds no default module, nothing is registered.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // `MyExtensionModule` is itself a `DefaultExtensionModule`, so calling this again
            // would find the custom module and replace it with a fresh one rather than adding a
            // second.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }

        }
    }

    /**
     * Used by the provider and `getUser` to read preferences and make the server call.
     */
    private Context context;

    /**
     * The `uip` field initializer runs before this constructor body, so the provider is already
     * non-null when it is passed to `setUserInfoProvider`.
     */
    private IMManger(Context context) {
        this.context = context;
        //设置自定义模板
        setMyExtensionModule();
        //设置对话布局的监听
        RongIM.setConversationBehaviorListener(new MyConversationBehaviorListener());
        //设置提供用户信息
        RongIM.setUserInfoProvider(uip, true);
        //设置开启用户信息
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        //设置接受消息监听器
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener(context));
    }

    /**
     * Resolves a chat user id to a display name and portrait; any exception, such as a null id or
     * missing stored user data, yields null.
     */
    RongIM.UserInfoProvider uip = new RongIM.UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String s) {
            UserInfo info = null;
            try {
                UserData userData = MySharedPreferences.getInstance().getUserData(context);
                // The kit passes ids as strings, so the numeric `user_id` is converted before
                // comparing; a match avoids a network round trip for the current user.
                if (s.equals(String.valueOf(userData.user_id))) {//如果是自己的id 则返回自己的信息
                    info = new UserInfo(String.valueOf(userData.user_id), userData.name, Uri.parse(userData.header));
                } else {
                    info = getUser(s);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return info;
        }


    };


    /**
     * Fetches another user's name and avatar synchronously; a null id returns null at once, and
     * any network or JSON failure is printed and also gives null.
     */
    public UserInfo getUser(String userid) {
        UserInfo user = null;
        String content;
        if (userid == null) {
            return null;
        }
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("rong_user_id", userid);
            params.put("os", 2);
            content = BaseService
                    .getInstance().post(context,
                            1,
                            "https://api.example/medical_app/common/getuserinfo.do",
                            params);
            Log.e("aa", "content--------" + content);
            // The response must carry top-level "name" and "head_url" keys; if either is missing,
            // `getString` throws and the method returns null.
            JSONObject jsonObject2 = new JSONObject(content);
            user = new UserInfo((userid), jsonObject2.getString("name"), Uri.parse(jsonObject2.getString("head_url")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }


    /**
     * 自定义输入模板
     */
    public class MyExtensionModule extends DefaultExtensionModule {
        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            // Clears the super list and leaves ImagePlugin and HistoryProvider, so every
            // conversation type shows the image picker and the record-book button.
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
            pluginModules.clear();
            pluginModules.add(new ImagePlugin());
            pluginModules.add(new HistoryProvider());
            return pluginModules;
        }
    }

}
