/*
 * Initialises the ad SDK at most once per process with the given app id, app name and controller,
 * and hands out its manager.
 */
package com.obdatix.common.util.entity;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * 穿山甲广告SDK的初始化与管理器
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context, String appId, String appName, TTCustomController controller) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .customController(controller)
                    .build());
            // Set after init, so later calls with other arguments are ignored.
            sInit = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
