// Stand-in for the QiYu customer-service SDK's status-bar notification settings.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
    public Class<? extends android.app.Activity> notificationEntrance;
}
