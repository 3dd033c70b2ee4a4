/*
 * Passes info messages to android.util.Log.i with the same tag.
 */
package com.obdatix.common.util.log;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
