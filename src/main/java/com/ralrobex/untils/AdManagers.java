/*
 * Factory for the splash ad loader; every call returns a new SplashAdManager, whatever adSource
 * is.
 */
package com.ralrobex.untils;

import android.app.Activity;

/**
 * 开屏广告管理器的选择
 */
public class AdManagers {

    /**
     * 开屏只有广点通一种实现，各广告来源都用它
     */
    public static SplashContract getAdManager(Activity activity, int adSource) {
        return new SplashAdManager(activity);
    }
}
