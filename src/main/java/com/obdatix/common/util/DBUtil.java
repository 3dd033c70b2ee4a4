/*
 * Key-value helpers over one private SharedPreferences file. Each getter reads a fixed key with a
 * default, and each setter writes it with apply, so a write is visible in memory at once and
 * flushed to disk asynchronously. A separate group returns build properties of the device and
 * needs no context. The HX getters are aliases that read the same stored values as the TIM
 * getters.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 当前用户与设备信息的本地存储
 */
public class DBUtil {
    /**
     * Every key below lives in this single file; renaming it would orphan values that are already
     * stored.
     */
    private static final String NAME = "qts_user";

    /**
     * Looked up on every call; the platform caches the instance by name, so repeated lookups
     * return the same object.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A missing string key reads as "" rather than null.
        return sp(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply returns before the disk write, and a read right after it still sees the new value
        // from memory.
        sp(context).edit().putString(key, value).apply();
    }

    private static int getInt(Context context, String key) {
        // A missing int key reads as 0, so an ad source that was never set comes back as 0.
        return sp(context).getInt(key, 0);
    }

    private static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    public static void setToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static String getJwt(Context context) {
        return getString(context, "jwt");
    }

    public static void setJwt(Context context, String jwt) {
        putString(context, "jwt", jwt);
    }

    public static long getUserId(Context context) {
        // A missing user id reads as 0.
        return sp(context).getLong("userId", 0);
    }

    public static void setUserId(Context context, long userId) {
        sp(context).edit().putLong("userId", userId).apply();
    }

    public static String getTIMUserId(Context context) {
        return getString(context, "timUserId");
    }

    public static void setTIMUserId(Context context, String userId) {
        putString(context, "timUserId", userId);
    }

    public static String getTIMPassword(Context context) {
        return getString(context, "timPassword");
    }

    public static void setTIMPassword(Context context, String password) {
        putString(context, "timPassword", password);
    }

    public static int getSplashAdSource(Context context) {
        return getInt(context, "splashAdSource");
    }

    public static void setSplashAdSource(Context context, int source) {
        putInt(context, "splashAdSource", source);
    }

    public static int getMainStreamAdSource(Context context) {
        return getInt(context, "mainStreamAdSource");
    }

    public static void setMainStreamAdSource(Context context, int source) {
        putInt(context, "mainStreamAdSource", source);
    }

    public static int getSecondStreamAdSource(Context context) {
        return getInt(context, "secondStreamAdSource");
    }

    public static void setSecondStreamAdSource(Context context, int source) {
        putInt(context, "secondStreamAdSource", source);
    }

    public static boolean getMustHelpStartDialog(Context context) {
        // Reads false until the flag is set.
        return sp(context).getBoolean("mustHelpStartDialog", false);
    }

    public static void setMustHelpStartDialog(Context context, boolean shown) {
        sp(context).edit().putBoolean("mustHelpStartDialog", shown).apply();
    }

    /**
     * These read android.os.Build fields directly and never touch storage.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemBrand() {
        return Build.BRAND;
    }

    public static String getSystemProduct() {
        return Build.PRODUCT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 聊天账号（即 IM 账号）
     */
    public static String getHXUsername(Context context) {
        // Returns the stored TIM user id, so setTIMUserId changes both values; there is no
        // separate key.
        return getTIMUserId(context);
    }

    public static String getHXPassword(Context context) {
        // Likewise backed by the TIM password key.
        return getTIMPassword(context);
    }
}
