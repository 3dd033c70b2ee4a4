package com.obdatix.common.util;

import android.content.Context;

import com.obdatix.common.entity.RegionBean;

import java.util.List;

/**
 * 城市数据缓存，以及桌面图标未读数
 */
public class RegionCache {
    public static List<RegionBean> regionList;

    private static int badgeCount;

    public static void applyCount(Context context, int count) {
        badgeCount = count;
    }

    public static void removeCount(Context context) {
        badgeCount = 0;
    }
}
