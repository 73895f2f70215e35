// Stand-in for JPush's JCommonService: the push service; deliver() hands an event to the app's receivers the way
// the service does, as a broadcast (action ACTION) to each receiver of this package that the manifest declares for it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.Serializable;

import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** Events, with the message each carries. */
    public static final String EVENT_REGISTER = "register";                           // String registration id
    public static final String EVENT_CONNECTED = "connected";                         // Boolean
    public static final String EVENT_MESSAGE = "message";                             // CustomMessage
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";   // NotificationMessage
    public static final String EVENT_NOTIFICATION_OPENED = "notification_opened";     // NotificationMessage
    public static final String EVENT_NOTIFICATION_DISMISSED = "notification_dismissed"; // NotificationMessage
    public static final String EVENT_COMMAND = "command";                             // CmdMessage
    public static final String EVENT_MULTI_ACTION = "multi_action";                   // none; the button's extras

    /** Sends event with message (and extras, if any) to every push receiver of this app; returns how many got it. */
    public static int deliver(Context context, String event, Serializable message, Bundle extras) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        if (extras != null)
            intent.putExtras(extras);
        intent.putExtra(EXTRA_EVENT, event);
        intent.putExtra(EXTRA_MESSAGE, message);
        int count = 0;
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            context.sendBroadcast(new Intent(intent).setComponent(
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
            count++;
        }
        if (JPushInterface.isDebugMode())
            Log.d("JPush", "deliver " + event + " to " + count + " receiver(s): " + message);
        return count;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
