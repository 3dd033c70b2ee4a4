/*
 * Requests one template feed ad from the TTAdNative SDK. Its accepted size is derived from the
 * screen width, and the result is forwarded to an AdLoadCallback. The SDK's onError code and
 * message go to onError, and a loaded list goes to onNativeExpressAdLoad unchanged.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.entity.TTAdManagerHolder;
import com.obdatix.customer.jobs.job.ad.AdLoadCallback;
import com.obdatix.customer.jobs.job.ad.ListAdLoader;

import java.util.List;

public class TtListAdLoader implements ListAdLoader {
    /**
     * 代码位id
     * 主流广告位
     */
    public static String ttSlotIdMain = "";
    public static String ttSlotNameMain = "";
    public static String ttSlotKeyMain = "";
    public static String ttSlotExtraMain = "";

    /**
     * 次流广告位id
     */
    public static String ttSlotIdSecond = "";
    public static String ttSlotNameSecond  = "";
    public static String ttSlotKeySecond = "";
    public static String ttSlotExtraSecond= "";

    @Override
    public void loadListAd(Activity context, String adId, AdLoadCallback adLoadCallback) {
        float expressViewWidth = DimensionUtil.px2dp(context,DimensionUtil.getScreenWidth(context));//单位是dp
        // Height keeps a 292:375 width-to-height ratio; for example, a 360 dp width gives 360 ×
        // 375 / 292 ≈ 462.33 dp.
        float expressViewHeight = expressViewWidth* 375/292.0f;
        //创建feed广告请求类型参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量为1条
                .build();
        //请求广告，调用feed广告异步请求接口
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // A new TTAdNative is created on every call from the manager kept in TTAdManagerHolder.
        TTAdNative mTTAdNativeFeed = ttAdManager.createAdNative(context);
        mTTAdNativeFeed.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adLoadCallback.onError(code, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                adLoadCallback.onNativeExpressAdLoad(ads);
            }
        });
    }
}
