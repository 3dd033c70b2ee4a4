/*
 * Shows and updates one ongoing progress notification, identified by id and titled with the
 * download name. begin must run first, because downloading does nothing before it, and end removes
 * the notification.
 */
package com.obdatix.common.util.entity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 一个下载任务在通知栏的进度条
 */
public class QtsNotification {
    private static final String CHANNEL_ID = "download";

    private final Context context;
    private final NotificationManager manager;
    private final int id;
    private final String name;
    private NotificationCompat.Builder builder;

    public QtsNotification(Context context, int id, String name) {
        // Keeps the application context rather than the caller's context.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.id = id;
        this.name = name;
    }

    public void begin(String ticker, String tip) {
        // Channels exist only from Android O; creating the same channel id again on each begin is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // Low importance together with setOnlyAlertOnce keeps the repeated progress updates from
        // alerting each time.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker(ticker)
                .setContentTitle(name)
                .setContentText(tip)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(id, builder.build());
    }

    public void downloading(int progress) {
        if (builder == null) {
            return;
        }
        // progress is a percent from 0 to 100 measured against the fixed maximum of 100, and it is
        // also shown as text such as 40%.
        builder.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(id, builder.build());
    }

    public void end() {
        manager.cancel(id);
    }
}
