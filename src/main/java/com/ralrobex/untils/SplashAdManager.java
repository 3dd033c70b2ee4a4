/*
 * Loads a splash ad through `SplashAD` into a container supplied by the caller and reports each
 * outcome to a `SplashContract.SplashAdListener`. `loadAd` stores the listener, builds the ad with
 * an anonymous callback and a 3000 ms timeout, records the start time, then fetches and shows. The
 * callbacks share two values: `startTime`, which `onNoAD` reads to size the retry delay, and
 * `lastTick`, which `onADTick` writes and `onADDismissed` reads. Clicks, exposure and some
 * dismissals are also sent to `StatisticUtils` under one tracking entity.
 */
package com.ralrobex.untils;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralrobex.init2.YlhAdInitTask;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;

/**
 * Description:广点通开屏广告
 */
public class SplashAdManager implements SplashContract {
    /**
     * Fetch timeout in milliseconds, passed as the last argument of the `SplashAD` constructor.
     */
    private static final int TIMEOUT_MS = 3000;
    private static final String TAG = "YlhSplashManager";

    private Activity activity;

    private static final String POS_ID = YlhAdInitTask.splashAdId;
    private SplashContract.SplashAdListener listener;
    private SplashAD splashAd;

    private long startTime = 0;
    /**
     * Last value delivered by `onADTick`; it stays 0 if no tick arrives before dismissal.
     */
    private long lastTick = 0;
    private TrackPositionIdEntity trackEntity;

    public SplashAdManager(Activity activity) {
        this.activity = activity;
        trackEntity = new TrackPositionIdEntity(1008L, 1002L);
    }

    @Override
    public void loadAd(final ViewGroup container, SplashContract.SplashAdListener listener) {
        this.listener = listener;
        splashAd = new SplashAD(activity, POS_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (SplashAdManager.this.listener != null) {
                    // The dismissal event is recorded only when the last tick value was above 600;
                    // navigation to the main screen happens either way.
                    if (lastTick > 600 && trackEntity != null) {
                        StatisticUtils.statisticPangolinEventActionC(trackEntity, 2L, 0L);
                    }
                    SplashAdManager.this.listener.goToMainActivity();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (SplashAdManager.this.listener != null) {
                    // The delay passed on is 1500 minus the time since the fetch began, floored at
                    // 0. For example, a failure after 400 ms gives 1100, and one after 2000 ms
                    // gives 0.
                    long s = System.currentTimeMillis() - startTime;
                    long y = 1500;
                    if (s > y) {
                        y = 0;
                    } else {
                        y = y - s;
                    }
                    SplashAdManager.this.listener.loadError(y);
                }
            }

            @Override
            public void onADPresent() {

            }

            @Override
            public void onADClicked() {
                if (trackEntity != null) {
                    // The position id is parsed as a long here, so it must be numeric text.
                    StatisticUtils.statisticPangolinEventActionC(trackEntity, 1L,
                            Long.parseLong(POS_ID));
                }
            }

            @Override
            public void onADTick(long l) {
                lastTick = l;
            }

            @Override
            public void onADExposure() {
                if (trackEntity != null) {
                    StatisticUtils.statisticPangolinEventActionP(trackEntity, 1L, Long.parseLong(POS_ID));
                }
            }

            @Override
            public void onADLoaded(long l) {
                // When there is no container or the activity is finishing, the ad is not treated
                // as shown and the listener goes straight to the main screen.
                if (container == null || activity.isFinishing()) {
                    if (SplashAdManager.this.listener != null) {
                        SplashAdManager.this.listener.goToMainActivity();
                    }
                    return;
                }
                if (SplashAdManager.this.listener != null) {
                    SplashAdManager.this.listener.onShow();
                }
            }
        }, TIMEOUT_MS);
        // This is set just before the fetch, so `onNoAD` measures elapsed time from the start of
        // loading.
        startTime = System.currentTimeMillis();
        splashAd.fetchAndShowIn(container);
    }
}
