/*
 * Saves server switch values in a private SharedPreferences file and reads them back by integer
 * id. A read falls back to a default when the id was never saved.
 */
package com.obdatix.common.control;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * 服务端开关的本地存储（ModuleControl 读取）
 */
public class SwitchValueStore {
    private static final String SP_NAME = "qts_switch_values";

    /**
     * Each id is stored under its decimal text, so a later entry with the same id overwrites an
     * earlier one. Ids missing from the list keep their old values. apply writes asynchronously,
     * and a null value clears that key.
     */
    public static void saveSwitchValues(Context context, List<SwitchInfoBean> switches) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        for (SwitchInfoBean bean : switches) {
            editor.putString(String.valueOf(bean.getKey()), bean.getValue());
        }
        editor.apply();
    }

    public static String getSwitchValue(Context context, int key, String defaultValue) {
        String value = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(String.valueOf(key), null);
        // A missing key reads as null and is replaced by the caller's default. The two-argument
        // overload falls back to an empty default.
        return value == null ? defaultValue : value;
    }

    public static String getSwitchValue(Context context, int key) {
        return getSwitchValue(context, key, "");
    }
}
