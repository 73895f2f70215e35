package com.belvalin.hospitalsupervision.widget.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.belvalin.hospitalsupervision.R;

public class DownloadNotifier extends com.liulishuo.filedownloader.notification.BaseNotificationItem {

    NotificationManager notificationManager = getManager();
    NotificationCompat.Builder builder;

    public DownloadNotifier(int id, String title, String desc) {
        super(id, title, desc);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels must exist on API 26+ before a notification can be posted with this channel
            // id; creating it again with the same id does nothing.
            NotificationChannel notificationChannel = new NotificationChannel("DOWNLOAD_NOTIFY_ID", "DOWNLOAD_NOTIFY_NAME", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        builder = new NotificationCompat.Builder(FileDownloadHelper.getAppContext(), "DOWNLOAD_NOTIFY_ID");
        builder.setDefaults(Notification.DEFAULT_LIGHTS)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @Override
    public void show(boolean statusChanged, int status,
                                    boolean isPendingResume) {
        String desc = getDesc();
        // Status codes: negative values are terminal or stopped states and 3 is in progress; any
        // other status keeps the description from getDesc().
        switch (status) {
            case -3: // completed
                desc = "下载完成";
                break;
            case -2: // paused
                desc = "暂停下载";
                break;
            case -1: // error
                desc = "下载出错";
                break;
            case 3: // in progress
                desc = "下载中,请稍等";
                break;
            default:
                break;
        }

        builder.setContentTitle(getTitle()).setContentText(desc);

        if (statusChanged) {
            // The ticker text is only refreshed when the status actually changed, not on every
            // progress tick.
            builder.setTicker(desc);
        }

        // Progress is drawn from getTotal() and getSofar() each time, so the bar follows the latest values on
        // every update.
        builder.setProgress(getTotal(), getSofar(), false);
        // Notifying with the same id getId() replaces the earlier notification instead of stacking a
        // new one.
        notificationManager.notify(getId(), builder.build());
    }
}
