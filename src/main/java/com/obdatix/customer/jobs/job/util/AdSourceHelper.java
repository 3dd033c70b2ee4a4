/*
 * Picks which list-ad loader to use for the main or the second ad stream, based on a source number
 * read through DBUtil. It also copies that loader's four slot strings into shared static fields.
 * getAdManager returns the loader and overwrites the shared fields as a side effect, so callers
 * must read adAppId and its siblings after calling it. A later call for the other stream replaces
 * them.
 */
package com.obdatix.customer.jobs.job.util;

import android.content.Context;

import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.job.ad.ListAdLoader;

public class AdSourceHelper {
    /**
     * 依次展示到列表广告
     * app Id，广告位名称，广告位id，广告位信息
     */
    public static String adAppId = "";
    public static String adSlotId = "";
    public static String adNativeId = "";
    public static String adPlacementId = "";

    /**
     * 获取广告加载基类
     * @param isMain  是否为投递底部的广告位，主流、次流
     */
    public static ListAdLoader getAdManager(Context context, boolean isMain) {
        ListAdLoader listAdLoader;
        if (isMain) {
            // Only the value 2 selects GdtListAdLoader; any other value, such as 0 or 1, falls
            // through to TtListAdLoader.
            int source = DBUtil.getMainStreamAdSource(context);
            if (source == 2) {
                listAdLoader = new GdtListAdLoader();
                applyMainStreamIds(2);
            } else {
                listAdLoader = new TtListAdLoader();
                applyMainStreamIds(1);
            }
        } else {
            int source = DBUtil.getSecondStreamAdSource(context);
            if (source == 2) {
                listAdLoader = new GdtListAdLoader();
                applySecondStreamIds(2);
            } else {
                listAdLoader = new TtListAdLoader();
                applySecondStreamIds(1);
            }
        }
        return listAdLoader;
    }

    /**
     * Copies each loader's second-stream fields in order: SlotId into adAppId, SlotName into
     * adSlotId, SlotKey into adNativeId and SlotExtra into adPlacementId.
     */
    private static void applySecondStreamIds(int sourceType) {
        if (sourceType == 2) {
            adAppId = GdtListAdLoader.gdtSlotIdSecond;
            adSlotId = GdtListAdLoader.gdtSlotNameSecond;
            adNativeId = GdtListAdLoader.gdtSlotKeySecond;
            adPlacementId = GdtListAdLoader.gdtSlotExtraSecond;
        } else {
            adAppId = TtListAdLoader.ttSlotIdSecond;
            adSlotId = TtListAdLoader.ttSlotNameSecond;
            adNativeId = TtListAdLoader.ttSlotKeySecond;
            adPlacementId = TtListAdLoader.ttSlotExtraSecond;
        }
    }

    /**
     * Same field mapping as applySecondStreamIds, but it reads the Main fields.
     */
    private static void applyMainStreamIds(int sourceType) {
        if (sourceType == 2) {
            adAppId = GdtListAdLoader.gdtSlotIdMain;
            adSlotId = GdtListAdLoader.gdtSlotNameMain;
            adNativeId = GdtListAdLoader.gdtSlotKeyMain;
            adPlacementId = GdtListAdLoader.gdtSlotExtraMain;
        } else {
            adAppId = TtListAdLoader.ttSlotIdMain;
            adSlotId = TtListAdLoader.ttSlotNameMain;
            adNativeId = TtListAdLoader.ttSlotKeyMain;
            adPlacementId = TtListAdLoader.ttSlotExtraMain;
        }
    }
}
