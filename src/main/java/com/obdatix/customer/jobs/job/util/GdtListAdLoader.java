/*
 * Requests one native express ad through the NativeExpressAD2 SDK, sized to the screen width. It
 * reports the outcome to an AdLoadCallback: a no-ad result becomes onError with the SDK code and
 * message, and a loaded list goes to onYlhNativeExpressAdLoad unchanged.
 */
package com.obdatix.customer.jobs.job.util;

import android.app.Activity;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.customer.jobs.job.ad.AdLoadCallback;
import com.obdatix.customer.jobs.job.ad.ListAdLoader;

import java.util.List;

public class GdtListAdLoader implements ListAdLoader {
    /**
     * 请求广告的数量
     */
    public static final int AD_COUNT = 1;
    /**
     * Holds the SDK request object while the load runs; each loadListAd call replaces it with a
     * new instance.
     */
    private NativeExpressAD2 ad;

    /**
     * 主流广告位
     */
    public static String gdtSlotIdMain = "";
    public static String gdtSlotNameMain = "";
    public static String gdtSlotKeyMain = "";
    public static String gdtSlotExtraMain = "";


    /**
     * 次流广告位id
     */
    public static String gdtSlotIdSecond = "";
    public static String gdtSlotNameSecond  = "";
    public static String gdtSlotKeySecond = "";
    public static String gdtSlotExtraSecond= "";

    @Override
    public void loadListAd(Activity context, String adId, AdLoadCallback adLoadCallback) {
        ad = new NativeExpressAD2(context, adId,
                new NativeExpressAD2.AdLoadListener() {

                    @Override
                    public void onNoAD(AdError error) {
                        adLoadCallback.onError(error.getErrorCode(),error.getErrorMsg());
                    }

                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> list) {
                        adLoadCallback.onYlhNativeExpressAdLoad(list);
                    }
                });
        // Width is the full screen width in pixels, converted with px2dp before it goes to
        // setAdSize; the height argument is 0.
        final int screenWidth = DimensionUtil.getScreenWidth(context);
        //设置建议的广告Size，即为SDK建议的拉取模板广告的尺寸
        int adSuggestWidth =DimensionUtil.px2dp(context,screenWidth);
        ad.setAdSize(adSuggestWidth,0);
        // AD_COUNT is 1, so the list given to the callback comes from a single-ad request.
        ad.loadAd(AD_COUNT);
    }
}
