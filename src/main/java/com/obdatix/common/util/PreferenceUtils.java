/*
 * Reads and writes string values in a caller-named private preferences file, one file per
 * fileName.
 */
package com.obdatix.common.util;

import android.content.Context;

/**
 * 按文件名读写 SharedPreferences
 */
public class PreferenceUtils {

    public static String getString(Context context, String key, String defValue, String fileName) {
        // Asking for a key that holds a non-string value throws ClassCastException; put writes
        // asynchronously through apply().
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void put(Context context, String key, String value, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
