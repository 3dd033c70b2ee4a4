/*
 * Thin wrappers that pass info and error messages to android.util.Log unchanged.
 */
package com.obdatix.common.util.log;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
