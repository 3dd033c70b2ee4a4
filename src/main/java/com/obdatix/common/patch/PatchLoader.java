/*
 * Gates a check behind three conditions: the app version code appears in a list read from
 * RemoteConfig, the stored open count exceeds a configured minimum, and the current hour is new
 * and outside 1 to 5. One shared instance keeps the context, the last accepted hour and a preload
 * flag. init must run first, because it stores the context the checks use and bumps the open count
 * in shared preferences. The try methods evaluate the gates with short-circuit &&, so the hour is
 * recorded only after the earlier gates pass; tryQueryAndLoadNewPatchPower skips the open-count
 * gate.
 */
package com.obdatix.common.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdatix.common.BuildConfig;
import com.obdatix.loglib.Logger;
import com.qtshe.mobile.config.RemoteConfig;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PatchLoader {
    private static PatchLoader instance;
    private Context context;
    private int lastHour; //上次通过检查的小时
    private boolean preLoaded = false;

    private PatchLoader() {
    }

    public static PatchLoader getInstance() {
        if (instance == null) {
            synchronized (PatchLoader.class) {
                if (instance == null) {
                    instance = new PatchLoader();
                }
            }
        }
        return instance;
    }

    public void tryQueryAndLoadNewPatch() {
        if (isRequestVCodeAllowed() && isStartCountEnough() && isInAllowedHour()) {
            // 仅执行检查（会记录本次的小时），不加载补丁
        }
    }

    public void tryQueryAndLoadNewPatchPower() {
        if (isRequestVCodeAllowed() && isInAllowedHour()) {
            // 仅执行检查（会记录本次的小时），不加载补丁
        }
    }

    public void killProcessSafely() {
        // 空实现
    }

    public void preLoad(boolean pre) {
        preLoaded = pre;
    }

    public boolean isPreLoad() {
        return preLoaded;
    }

    /**
     * Increments the saved open count, so 7 becomes 8. Once the count passes 300 it drops to 200,
     * so a stored 300 becomes 200. A negative stored count is replaced by 0.
     */
    public PatchLoader init(Context context) {
        long newCount = 0L;
        this.context = context;
        long openCount = getOpenCount(context, 0L);
        if (openCount >= 0) {
            newCount = openCount + 1;
            if (newCount > 300) {
                newCount = 200;
            }
        }
        saveOpenCount(context, newCount);
        lastHour = getSavedHour(context, 0);
        return this;
    }

    private boolean isRequestVCodeAllowed() {
        // The value is split on commas and matched exactly. "120,121" allows version 121, but
        // "120, 121" does not, because " 121" keeps its space; "ALL" allows every version.
        String requestVCodeStr = RemoteConfig.getValue("requestVCode", "0");
        Logger.i("requestVCode : " + requestVCodeStr);
        List<String> versionList = Arrays.asList(requestVCodeStr.split(","));
        return versionList.contains("ALL") || versionList.contains(String.valueOf(BuildConfig.VERSION_CODE));
    }

    private boolean isStartCountEnough() {
        String minStartCountStr = RemoteConfig.getValue("minStartCount", "3");
        Logger.i("minStartCountStr : " + minStartCountStr);
        long minStartCount = 0;
        try {
            // If parsing fails, the minimum stays 0. The comparison is strict, so the default of 3
            // needs at least 4 opens.
            minStartCount = Long.parseLong(minStartCountStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long openCount = getOpenCount(context, 0l);
        Logger.i("openCount : " + openCount);
        return openCount > minStartCount;
    }

    private boolean isInAllowedHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean canRequest = true;
        // Hours 1 through 5, and a repeat of the last accepted hour, are refused without saving.
        // With a last hour of 9, a call at 10 passes and saves 10, and a second call at 10 fails.
        // With nothing saved, lastHour is 0, so the midnight hour is refused.
        if (hour == lastHour || (hour >= 1 && hour <= 5)) {
            canRequest = false;
        } else {
            lastHour = hour;
            saveHour(context, lastHour);
        }
        return canRequest;
    }

    private static int getSavedHour(Context context, int defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        return preferences.getInt("hours", defaultVal);
    }

    private static void saveHour(Context context, int hourToSave) {
        SharedPreferences preferences = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        preferences.edit().putInt("hours", hourToSave).apply();
    }

    public static Long getOpenCount(Context context, long defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        return preferences.getLong("OpenCount", defaultVal);
    }

    private static void saveOpenCount(Context context, long countToSave) {
        SharedPreferences preferences = context.getSharedPreferences("sophix-v1", Context.MODE_PRIVATE);
        preferences.edit().putLong("OpenCount", countToSave).apply();
    }
}
