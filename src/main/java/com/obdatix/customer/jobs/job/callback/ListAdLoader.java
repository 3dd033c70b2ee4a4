/*
 * Declares only the callback for one list ad slot: either an error with a code and message, or a
 * loaded ad from one of the two imported ad SDKs.
 */
package com.obdatix.customer.jobs.job.callback;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

/**
 * 列表中单个广告位的广告
 */
public class ListAdLoader {

    public interface ExpressAdLoadListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(TTNativeExpressAd ad);

        void onYlhNativeExpressAdLoad(NativeExpressADData2 ad);
    }
}
