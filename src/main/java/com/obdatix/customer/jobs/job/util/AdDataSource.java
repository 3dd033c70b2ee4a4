/*
 * Keeps one mixed row list for a job feed. Jobs are stored as WorkEntity objects, and loaded ads
 * are wrapped in AdRow and inserted between them. adCount tracks the ads already placed so the
 * next slot keeps the spacing. setWorks and clear reset it, while addWorks only appends. Check
 * isAd before calling getWork or the ad accessors, because each one casts the row.
 */
package com.obdatix.customer.jobs.job.util;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.job.callback.ListAdLoader;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职列表的行：兼职与已加载的信息流广告，广告插在每 AD_INTERVAL 个兼职之后
 */
public class AdDataSource {
    private static final int AD_INTERVAL = 5;
    private final List<Object> rows = new ArrayList<>();
    private int adCount;

    public void setWorks(List<WorkEntity> works) {
        rows.clear();
        adCount = 0;
        rows.addAll(works);
    }

    public void addWorks(List<WorkEntity> works) {
        rows.addAll(works);
    }

    /**
     * 把加载到的广告按间隔插入
     */
    public void addAds(List<?> ads, String adCodeId) {
        for (Object ad : ads) {
            // Each slot accounts for earlier ads. With interval 5, ads land at index 5, 11, 17, so
            // every ad follows five jobs.
            int index = (adCount + 1) * (AD_INTERVAL + 1) - 1;
            // An index equal to the size still appends. With 8 jobs the first ad goes to 5; then
            // 11 exceeds 9 rows, so the remaining ads are dropped.
            if (index > rows.size()) {
                break;
            }
            // The count rises before the insert, so trackerIds number the ads from 1.
            adCount++;
            rows.add(index, new AdRow(ad, adCount, adCodeId));
        }
    }

    public int getSize() {
        return rows.size();
    }

    public boolean isAd(int position) {
        return rows.get(position) instanceof AdRow;
    }

    public WorkEntity getWork(int position) {
        return (WorkEntity) rows.get(position);
    }

    public View getView(int position) {
        return ((AdRow) rows.get(position)).view;
    }

    public void putView(int position, View view) {
        ((AdRow) rows.get(position)).view = view;
    }

    public long getTrackerId(int position) {
        return ((AdRow) rows.get(position)).trackerId;
    }

    public String getAdCodeId(int position) {
        return ((AdRow) rows.get(position)).adCodeId;
    }

    /**
     * 把该行的广告交给 listener 渲染
     */
    public void getExpressAd(int position, Context context, ListAdLoader.ExpressAdLoadListener listener) {
        Object ad = ((AdRow) rows.get(position)).ad;
        if (ad instanceof TTNativeExpressAd) {
            listener.onNativeExpressAdLoad((TTNativeExpressAd) ad);
        } else if (ad instanceof NativeExpressADData2) {
            listener.onYlhNativeExpressAdLoad((NativeExpressADData2) ad);
        } else {
            // A row holding neither SDK type is reported to the listener as code -1.
            listener.onError(-1, "no ad");
        }
    }

    public void removeFormPosition(int position) {
        rows.remove(position);
    }

    public void clear() {
        rows.clear();
        adCount = 0;
    }

    private static class AdRow {
        final Object ad;
        final long trackerId;
        final String adCodeId;
        View view;

        AdRow(Object ad, long trackerId, String adCodeId) {
            this.ad = ad;
            this.trackerId = trackerId;
            this.adCodeId = adCodeId;
        }
    }
}
