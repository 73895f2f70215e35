// Stand-in for JPush's JPushMessageReceiver: turns the push service's broadcasts into the on* callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(JCommonService.EXTRA_MESSAGE);
        String event = intent.getStringExtra(JCommonService.EXTRA_EVENT);
        if (JCommonService.EVENT_REGISTER.equals(event))
            onRegister(context, (String) message);
        else if (JCommonService.EVENT_CONNECTED.equals(event))
            onConnected(context, Boolean.TRUE.equals(message));
        else if (JCommonService.EVENT_MESSAGE.equals(event))
            onMessage(context, (CustomMessage) message);
        else if (JCommonService.EVENT_NOTIFICATION_ARRIVED.equals(event))
            onNotifyMessageArrived(context, (NotificationMessage) message);
        else if (JCommonService.EVENT_NOTIFICATION_OPENED.equals(event))
            onNotifyMessageOpened(context, (NotificationMessage) message);
        else if (JCommonService.EVENT_NOTIFICATION_DISMISSED.equals(event))
            onNotifyMessageDismiss(context, (NotificationMessage) message);
        else if (JCommonService.EVENT_COMMAND.equals(event))
            onCommandResult(context, (CmdMessage) message);
        else if (JCommonService.EVENT_MULTI_ACTION.equals(event))
            onMultiActionClicked(context, intent);
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
