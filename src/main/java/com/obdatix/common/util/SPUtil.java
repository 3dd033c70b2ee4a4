/*
 * Persists app settings in the single private file "qts_sp" through small typed getters and
 * setters, each going to SharedPreferences on every call. Keys are literals, except that the popup
 * and custom-show helpers take caller keys and the today helpers add the current date to theirs.
 * Writes use apply(), so they are asynchronous but visible to later reads in the same process
 * straight away.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obdatix.common.entity.CustomJobResp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用偏好设置。弹窗类取值与自定义展示取值共用同一个文件；"今日"类取值按日期存放，次日自动失效
 */
public class SPUtil {
    private static final String NAME = "qts_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Built fresh on each call; yyyy-MM-dd makes the daily keys sort by date, and a change of day
     * yields a different key, so yesterday's value is not found.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static int getEnv(Context context) {
        // Defaults to 0 when nothing has been stored; this class has no setter for it.
        return sp(context).getInt("env", 0);
    }

    public static boolean getPrivacy(Context context) {
        // False until setPrivacy(true) is stored.
        return sp(context).getBoolean("privacy", false);
    }

    public static void setPrivacy(Context context, boolean agreed) {
        sp(context).edit().putBoolean("privacy", agreed).apply();
    }

    public static CustomJobResp getCustomJobInfo(Context context) {
        // A missing key gives Gson a null string, which it turns into null, so the caller gets an
        // empty CustomJobResp; malformed JSON throws JsonSyntaxException instead.
        CustomJobResp resp = new Gson().fromJson(sp(context).getString("customJobInfo", null), CustomJobResp.class);
        return resp == null ? new CustomJobResp() : resp;
    }

    public static void setCustomJobInfo(Context context, CustomJobResp info) {
        // The whole object is stored as one JSON string, replacing any earlier one.
        sp(context).edit().putString("customJobInfo", new Gson().toJson(info)).apply();
    }

    public static String getStringPopupValue(Context context, String key, String def) {
        // Shares the key space with every other setter here; reading a key that setBoolPopupValue
        // stored as a boolean throws ClassCastException, so each key must keep a single type.
        return sp(context).getString(key, def);
    }

    public static void setStringPopupValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setBoolPopupValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getCustomShowValue(Context context, String key, String def) {
        // Reads the same file and keys as getStringPopupValue, so both return the same value for
        // one key.
        return sp(context).getString(key, def);
    }

    public static String getStartPosition(Context context) {
        return sp(context).getString("startPosition", "");
    }

    public static void setStartPosition(Context context, String position) {
        sp(context).edit().putString("startPosition", position).apply();
    }

    public static String getLongitude(Context context) {
        // Coordinates are kept as strings, and an empty string means no location has been saved.
        return sp(context).getString("longitude", "");
    }

    public static void setLongitude(Context context, String longitude) {
        sp(context).edit().putString("longitude", longitude).apply();
    }

    public static String getLatitude(Context context) {
        return sp(context).getString("latitude", "");
    }

    public static void setLatitude(Context context, String latitude) {
        sp(context).edit().putString("latitude", latitude).apply();
    }

    public static void setLocationAddress(Context context, String address) {
        sp(context).edit().putString("locationAddress", address).apply();
    }

    public static void setLocationCity(Context context, String city) {
        sp(context).edit().putString("locationCity", city).apply();
    }

    public static int getLocationCityId(Context context) {
        // 0 marks an unknown city.
        return sp(context).getInt("locationCityId", 0);
    }

    public static void setLocationCityId(Context context, int cityId) {
        sp(context).edit().putInt("locationCityId", cityId).apply();
    }

    public static String getCuid(Context context) {
        // Empty until setCuid stores a value.
        return sp(context).getString("cuid", "");
    }

    public static void setCuid(Context context, String cuid) {
        sp(context).edit().putString("cuid", cuid).apply();
    }

    public static boolean getAdDiagnose(Context context) {
        return sp(context).getBoolean("adDiagnose", false);
    }

    public static void setAdDiagnose(Context context, boolean done) {
        sp(context).edit().putBoolean("adDiagnose", done).apply();
    }

    public static boolean getSmallTaskAB(Context context) {
        return sp(context).getBoolean("smallTaskAB", false);
    }

    public static void setSmallTaskAB(Context context, Boolean open) {
        // A null Boolean is stored as false.
        sp(context).edit().putBoolean("smallTaskAB", open != null && open).apply();
    }

    public static boolean isRecommendJobShowed(Context context) {
        return sp(context).getBoolean("recommendJobShowed", false);
    }

    public static void setRecommendJobShowed(Context context, boolean showed) {
        sp(context).edit().putBoolean("recommendJobShowed", showed).apply();
    }

    public static String getTodayHasBrowserJobs(Context context) {
        // Written each day under a new key, so the list starts empty every day; keys from earlier
        // days stay in the file.
        return sp(context).getString("browserJobs_" + today(), "");
    }

    public static void setTodayHasBrowserJobs(Context context, String jobIds) {
        sp(context).edit().putString("browserJobs_" + today(), jobIds).apply();
    }

    public static boolean getTodayHasShowSubsidyDialog(Context context) {
        return sp(context).getBoolean("subsidyDialog_" + today(), false);
    }

    public static void setTodayHasShowSubsidyDialog(Context context) {
        // Only ever writes true; the flag clears itself when the date in the key changes.
        sp(context).edit().putBoolean("subsidyDialog_" + today(), true).apply();
    }

    public static boolean getTodayHasShowSignSuccessRecommendDialog(Context context) {
        return sp(context).getBoolean("signSuccessRecommend_" + today(), false);
    }

    public static void setTodayHasShowSignSuccessRecommendDialog(Context context) {
        // Same daily pattern as the subsidy dialog flag, under its own prefix.
        sp(context).edit().putBoolean("signSuccessRecommend_" + today(), true).apply();
    }
}
