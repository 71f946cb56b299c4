/*
 * Receives JPush broadcasts and routes them by action: a custom message is logged, shown as a
 * system notification and, if the app is not in the background, forwarded through
 * LocalBroadcastManager as "mdialogMessage"; a received notification is forwarded the same way
 * with a title and extras; an opened notification starts MainActivity when the app is not in
 * front. Registration, rich-push and connection actions do nothing. Two different checks decide
 * foreground state, isBackground for forwarding and isApplicationBroughtToBackground for
 * launching, so the branches can judge the same moment differently.
 */
package hz.com.xd.android.zyzj.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.activity.MainActivity;
import hz.com.xd.android.zyzj.utils.LogA;

import java.util.List;

/**
 * 自定义接收器
 */
@SuppressLint("NewApi")
public class HzJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "aa";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each branch that reads bundle relies on the intent carrying extras.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            //消息都是在这里，先判断处在前后台的问题

            LogA.E(msg+"自定义");
            // The notification is posted whatever the foreground state, so when the app is in
            // front the user gets both the notification and the in-app broadcast.
            sendNotice(context, "中医之家", msg);
            if (!isBackground(context)) {
                // Only receivers registered with LocalBroadcastManager for the "mdialogMessage"
                // action inside this process see this intent.
                Intent msgIntent = new Intent("mdialogMessage");
                msgIntent.putExtra("msg", msg);
                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String msg1=bundle.getString(JPushInterface.EXTRA_ALERT);
            String msg2=bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogA.E(msg+"---"+msg1+"---"+msg2);
            if (!isBackground(context)) {
                Intent msgIntent = new Intent("mdialogMessage");
                // Here the title comes from the alert text and msg from the extras string, not
                // from the message field logged above.
                msgIntent.putExtra("title", msg1);
                msgIntent.putExtra("msg", msg2);
                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogA.E("[MyReceiver]2222 用户点击打开了通知");
            //只在点击通知频道才通知
            bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String msg1=bundle.getString(JPushInterface.EXTRA_ALERT);
            String msg2=bundle.getString(JPushInterface.EXTRA_EXTRA);
            LogA.E(isBackground(context)+"----"+isApplicationBroughtToBackground(context));
            // Uses the broader not-foreground test: any importance other than foreground, such as
            // visible, launches MainActivity.
            if(isApplicationBroughtToBackground(context)) {
                Intent i = new Intent(context, MainActivity.class);
                i.putExtra("title", msg1);
                i.putExtra("msg", msg2);
                // NEW_TASK is needed because a receiver's Context is not an Activity; CLEAR_TOP
                // drops activities above an existing MainActivity so that it receives the intent.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     * @param context
     * @return
     */
    @Deprecated
    public static boolean isBackground(Context context) {
        // Returns true only when this package's process is found with importance exactly
        // IMPORTANCE_BACKGROUND; any other importance, or no matching process, gives false.
        boolean result=false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo>appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {

                    result =  true;
                }
                // Stops at the first process named after the package, so other processes of the
                // app are not checked.
                break;
            }
        }

        return result;
    }

    public static boolean isApplicationBroughtToBackground(final Context context) {
        // Reads this process's own importance, which the system reports on every release.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // True when no activity of this app is in front.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }


    /**
     * 接到推送消息，在通知栏显示推送消息
     * ＠parem title String类型表示需要要显示的标题
     * */
    public static void sendNotice(Context context, String title, String txt) {
        // 创建一个NotificationManager的引用
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //定义Notification
        Notification baseNF = new Notification(R.drawable.ic_launcher,title, System.currentTimeMillis());
        //设置声音提醒
        baseNF.defaults = Notification.DEFAULT_SOUND;
        //设置自动取消
        baseNF.flags = Notification.FLAG_AUTO_CANCEL;
        //设置Notification的各项值
        final Intent i=new Intent(context, MainActivity.class);
        // A tapped notice opens MainActivity without title or msg extras, unlike the
        // opened-notification branch of onReceive.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 means every notice shares one PendingIntent, and the first intent's extras
        // are kept; Android 12 and later require a mutability flag.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
                PendingIntent.FLAG_IMMUTABLE);

        // setLatestEventInfo was removed in API 23; the builder sets the same title, text and intent.
        baseNF = Notification.Builder.recoverBuilder(context, baseNF).setContentTitle(title).setContentText(txt).setContentIntent(contentIntent).build();
        //固定通知id，新通知替换旧通知
        nm.notify(1, baseNF);
    }
}
