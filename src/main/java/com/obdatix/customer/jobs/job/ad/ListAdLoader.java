/*
 * Starts a feed ad request for an ad slot id and reports through the given callback.
 */
package com.obdatix.customer.jobs.job.ad;

import android.app.Activity;

/**
 * 信息流广告的加载方（穿山甲或优量汇）
 */
public interface ListAdLoader {
    void loadListAd(Activity activity, String adId, AdLoadCallback callback);
}
