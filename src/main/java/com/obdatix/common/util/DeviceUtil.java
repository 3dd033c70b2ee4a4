/*
 * Joins manufacturer, display id and incremental version with hyphens, for example "A-B-C"; the
 * context parameter is not read.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.os.Build;

/**
 * 设备ROM信息
 */
public class DeviceUtil {

    public static String getRomInfo(Context context) {
        return Build.MANUFACTURER + "-" + Build.DISPLAY + "-" + Build.VERSION.INCREMENTAL;
    }
}
