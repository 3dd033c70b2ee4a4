/*
 * Passes the Application to the Tencent IM SDK's TIMManager singleton to initialize it.
 */
package com.obdatix.customer.message.im.utils;

import android.app.Application;

import com.tencent.imsdk.TIMManager;

/**
 * IM初始化
 */
public class ImUtil {

    public static void init(Application application) {
        TIMManager.getInstance().init(application);
    }
}
