/*
 * Stores AB groups in one private SharedPreferences file, keyed by String.valueOf of each group's
 * key. saveGroups writes every group in a single asynchronous apply. Keys missing from a later
 * save keep their old values, because the file is never cleared. getSwitchValue reads a key back
 * and returns defaultValue when the key was never stored.
 */
package com.obdatix.common.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatix.common.entity.ABGroupBean;

import java.util.List;

/**
 * AB 实验分组的本地存储（AbTestSwitch 读取）
 */
public class AbTestValueStore {
    private static final String SP_NAME = "qts_ab_test_values";

    public static void saveGroups(Context context, List<ABGroupBean> groups) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        for (ABGroupBean bean : groups) {
            // A duplicate key in the list ends up with the value of its last occurrence.
            editor.putString(String.valueOf(bean.getKey()), bean.getValue());
        }
        editor.apply();
    }

    public static String getSwitchValue(Context context, int key, String defaultValue) {
        // A null lookup result means the key is absent, which is why the caller's default is used.
        String value = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(String.valueOf(key), null);
        return value == null ? defaultValue : value;
    }
}
