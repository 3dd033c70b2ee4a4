/*
 * Holds process-wide static state (the city list and a badge count) and small helpers for the
 * clipboard, the wallet page and mini-program code image URLs. The static fields live only while
 * the process runs and are shared by every caller.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.obdatix.common.entity.RegionBean;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.mobile.config.ConfigCenter;

import java.util.List;

/**
 * 城市数据缓存，以及桌面图标未读数
 */
public class RegionCache {
    /**
     * Public and mutable: whoever loads the city list assigns it, and it stays null until then.
     */
    public static List<RegionBean> regionList;

    /**
     * Only stored in memory by applyCount and removeCount.
     */
    private static int badgeCount;

    public static void applyCount(Context context, int count) {
        badgeCount = count;
    }

    public static void removeCount(Context context) {
        badgeCount = 0;
    }

    public static void clipboardCopyText(Context context, String text) {
        ClipboardUtils.copyToCutBoard(context, text);
    }

    /**
     * 打开钱包（收益宝）页
     */
    public static void gotoAccountBalance(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "收益宝");
        bundle.putBoolean("visible", true);
        // The token is appended straight after the configured or default wallet URL with no
        // separator, so that base URL must already end where the token belongs; appKey follows as
        // a further query parameter.
        bundle.putString("prdUrl", ConfigCenter.getValue("QTBao", UrlConstants.WALLET_URL) + DBUtil.getToken(context)
                + "&appKey=" + com.obdatix.common.AppConfig.APP_KEY);
        bundle.putString("from", "homeme_qtbao");
        // The target page reads the title, visible, prdUrl and from keys out of this bundle.
        RouterBuilder.newInstance("/common/qtuanbao").withBundle(bundle).navigation(context);
    }

    /**
     * 小程序码图片地址
     *
     * @param scene 码里带的参数
     * @param page  小程序页面
     * @param extra 追加的查询参数
     * @param width 码的宽度
     */
    public static String buildCode(String scene, String page, String extra, int width) {
        // scene and page are encoded, but extra is appended raw after a "&", so it must already be
        // an encoded "key=value" string; an empty extra leaves a trailing "&".
        return AppConfig.baseHost + "accountCenter/weixin/smallProgram/app/getQRCodeLimit?scene=" + Uri.encode(scene)
                + "&page=" + Uri.encode(page) + "&width=" + width + "&" + extra;
    }
}
