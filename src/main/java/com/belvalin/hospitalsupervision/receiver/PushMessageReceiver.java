/*
 * Receives JPush callbacks and turns them into app behavior, while most callbacks only log or
 * defer to the base class. When a notification arrives, it posts BusEvent codes on RxBus, adding
 * code 10014 only for logged-in users with role "3" and notification types 0 or 1. When a
 * notification is opened, it parses type, pushId and taskId from the extras into a NewsEntity. It
 * then routes that entity to the login screen, MainActivity or a type-specific screen, depending
 * on whether the app runs, AppManager tracks a current activity, the user is logged in, and the
 * type. Registration results update the device ID kept in CacheManager2.
 */
package com.belvalin.hospitalsupervision.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.ui.activity.LoginActivity;
import com.belvalin.hospitalsupervision.ui.activity.MainActivity;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.AppUtils;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.LogUtils;
import com.belvalin.hospitalsupervision.utils.NewsIntentUtils;
import com.belvalin.hospitalsupervision.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * The alias, tag-check, tag and mobile-number result callbacks only defer to
     * JPushMessageReceiver.
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.d("[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        LogUtils.d("[onConnected] " + isConnected);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.d("[onMessage] " + customMessage);

        // Parse failures are caught inside handleCustomMessage, so malformed JSON in a custom
        // message does not escape this callback.
        handleCustomMessage(context, customMessage);
    }

    /**
     * 处理服务器发送过来的自定义推送消息，自行解析
     *
     * @param context       context
     * @param customMessage 自定义消息
     */
    private void handleCustomMessage(Context context, CustomMessage customMessage) {
        String message = customMessage.message;
        if (StringUtils.isNotEmpty(message)) {
            try {
                JSONObject messageJson = new JSONObject(message);
                if (messageJson.has("tag")) {
                    messageJson.getString("tag");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.d("[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The extra under this key tells which notification button was pressed; the branches below
        // only log which of the three known values arrived.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        // A missing extra ends handling after an error log, which also keeps the equals calls
        // below from running on null.
        if (nActionExtra == null) {
            LogUtils.e("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra.equals("my_extra1")) {
            LogUtils.d("[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtils.d("[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtils.d("[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtils.d("[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtils.d("[onNotifyMessageArrived] " + notificationMessage);
        //通知系统是否有新的消息
        RxBus.getInstance().post(new BusEvent(10016));

        // The 10016 event above is posted for every arriving notification before login is checked;
        // the login flag and role read here gate only the second event.
        boolean isLogin = CacheManager2.getInstance(context).isLogin();
        String userRole = CacheManager2.getInstance(context).getUserRole();
        try {
            String extrasContent = notificationMessage.notificationExtras;
            if (StringUtils.isNotEmpty(extrasContent)) {
                JSONObject bodyJson = new JSONObject(extrasContent);
                // type stays -1 when extras lack "type", so no 10014 event is posted; a value that
                // cannot be read as an int throws and is caught below.
                int type = -1;
                if (bodyJson.has("type")) {
                    type = bodyJson.getInt("type");
                }
                // Example: extras {"type":1}, logged in, role "3" posts code 10014; the same
                // extras with role "2" or while logged out post only 10016.
                if ((type == 0 || type == 1) && isLogin && ("3".equals(userRole))) {
                    RxBus.getInstance().post(new BusEvent(10014));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.d("[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtils.d("[onNotifyMessageOpened] " + notificationMessage);

        String packageName = AppUtils.getPackageInfo(context).packageName;
        // payload holds the login flag, read once here; it decides between the login screen and
        // the news routing below.
        boolean payload = CacheManager2.getInstance(context).isLogin();

        try {
            String extrasContent = notificationMessage.notificationExtras;
            LogUtils.d("extrasContent:" + extrasContent);
            // Missing keys leave pushId and taskId null and type -1, and the NewsEntity is still
            // built and routed with those defaults.
            String pushId = null;
            String taskId = null;
            int type = -1;
            if (StringUtils.isNotEmpty(extrasContent)) {
                JSONObject bodyJson = new JSONObject(extrasContent);
                if (bodyJson.has("type")) {
                    type = bodyJson.getInt("type");
                }
                if (bodyJson.has("pushId")) {
                    pushId = bodyJson.getString("pushId");
                }
                if (bodyJson.has("taskId")) {
                    taskId = bodyJson.getString("taskId");
                }
            }
            NewsEntity news = new NewsEntity(pushId, notificationMessage.notificationTitle, notificationMessage.notificationContent,
                    type, taskId);

            LogUtils.d("type:" + type);
            // A process that is not running is handed to AppUtils.launchNews, the same path as a
            // running process with no current activity.
            if (AppUtils.isAppRunning(context, packageName)) {
                if (AppManager.getInstance().getCurrentActivity() == null) {
                    AppUtils.launchNews(context, news);
                } else {
                    // Logged-out users go to LoginActivity without the news; NEW_TASK is needed
                    // because a receiver context is not an Activity.
                    if (!payload) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                    // Type 2 is delivered to MainActivity itself under the "news_entity" extra,
                    // and CLEAR_TOP removes activities stacked above an existing MainActivity.
                    if (type == 2) {
                        LogUtils.d("....");
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("news_entity", news);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                    // For other types MainActivity goes first in the array, so it sits beneath the
                    // news screen and Back from that screen returns to it.
                    Intent backIntent = new Intent(context, MainActivity.class);
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent newIntent = NewsIntentUtils.getNewsIntent(context, news);
                    List<Intent> intents = new ArrayList<>();
                    intents.add(backIntent);
                    // When NewsIntentUtils returns null for this news, only MainActivity is
                    // opened.
                    if (newIntent != null) {
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intents.add(newIntent);
                    }
                    context.startActivities(intents.toArray(new Intent[intents.size()]));
                }
            } else {
                AppUtils.launchNews(context, news);
            }
        } catch (Throwable e) {
            // Throwable is caught, so bad extras or a failed activity start are printed instead of
            // crashing the receiver.
            e.printStackTrace();
        }
    }

    @Override
    public void onRegister(Context context, String registration) {
        LogUtils.d("RegistrationID:" + registration);
        // The registration ID is written under "deviceId" only when non-empty and different from
        // what getDeviceId returns, so repeated callbacks with the same ID cause no rewrite.
        if (StringUtils.isNotEmpty(registration) && !registration.equals(CacheManager2.getInstance(context).getDeviceId())) {
            CacheManager2.getInstance(context).putSecureString("deviceId", registration);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
