// Stand-in for the maker's remote config library (com.qtshe.mobile.config): refreshes config groups into the RemoteConfig store.
package com.qtshe.mobile.config;

import android.app.Application;
import android.content.Context;

public class ConfigManager {

    public static String getValue(String key, String def) {
        return RemoteConfig.getValue(key, def);
    }

    /**
     * 刷新版本控制配置（updateChannel、updateVersionCode、updateOpenCount）
     */
    public static void getVersionControl(Application application) {
        RemoteConfig.refresh("versionControl");
    }

    /**
     * 刷新接口验签开关，apiSignSwitch 为 "0" 时关闭验签，apiSignKey 为验签 key
     */
    public static void getApiSignSwitch(Application application) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (RemoteConfig.fetch("apiSignSwitch", null) != null) {
                    ApiConfig.enabled = !"0".equals(RemoteConfig.getValue("apiSignSwitch", "1"));
                    ApiConfig.key = RemoteConfig.getValue("apiSignKey", ApiConfig.key);
                }
            }
        }).start();
    }

    /**
     * 刷新跳转 QQ 的兼职 id 列表
     */
    public static void getJumpQQPartJobIds(Context context) {
        RemoteConfig.refresh("jumpQQPartJobIds");
    }
}
