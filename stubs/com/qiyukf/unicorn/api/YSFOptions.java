// Stand-in for the QiYu customer-service SDK's options holder.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SavePowerConfig savePowerConfig;
    public UICustomization uiCustomization;
    public UnicornGifImageLoader gifImageLoader;
}
