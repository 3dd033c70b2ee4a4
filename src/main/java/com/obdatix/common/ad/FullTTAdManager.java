/*
 * Loads a full-screen video through the ad SDK and maps its events onto RewardAdListener. Load
 * errors go to onAdError, show to onAdExpose, close to onAdDismiss, completion to
 * onRewardVideoFinished and caching to onVideoCached. The interaction listener is attached before
 * onPAGAdLoad fires. The loaded ad stays in a field until showAd plays it and clears the field.
 */
package com.obdatix.common.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 穿山甲全屏视频
 */
public class FullTTAdManager implements IVideoAdManager {
    private final Context context;
    private TTFullScreenVideoAd fullScreenVideoAd;

    public FullTTAdManager(Context context) {
        this.context = context;
    }

    /**
     * listener must be non-null, because every callback calls it without a check.
     */
    @Override
    public void loadAd(int adType, String codeId, VideoBean videoBean, final RewardAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdError(code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdExpose();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdDismiss();
                    }

                    // This mode has no separate verify step, so playing to the end is reported as
                    // the finished reward.
                    @Override
                    public void onVideoComplete() {
                        listener.onRewardVideoFinished();
                    }
                });
                listener.onPAGAdLoad();
            }

            @Override
            public void onFullScreenVideoCached() {
                listener.onVideoCached();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Clearing after showing means a second showAd without a new load does nothing.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            fullScreenVideoAd = null;
        }
    }
}
