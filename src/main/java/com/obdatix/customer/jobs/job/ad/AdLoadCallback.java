/*
 * Receives the result of a list ad request: an error code and message, or the loaded ads from
 * whichever SDK served them.
 */
package com.obdatix.customer.jobs.job.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

import java.util.List;

/**
 * 信息流广告加载结果
 */
public interface AdLoadCallback {
    void onError(int code, String message);

    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);

    void onYlhNativeExpressAdLoad(List<NativeExpressADData2> ads);
}
