/*
 * Loads a reward video through the ad SDK and forwards its events to RewardAdListener. The
 * interaction listener is attached before onPAGAdLoad fires, so the caller may call showAd as soon
 * as it hears of the load. showAd plays the held ad once and clears the field.
 */
package com.obdatix.common.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励视频
 */
public class IncentiveTTAdManager implements IVideoAdManager {
    private final Context context;
    private TTRewardVideoAd rewardVideoAd;

    public IncentiveTTAdManager(Context context) {
        this.context = context;
    }

    /**
     * listener must be non-null, because every callback calls it without a check.
     */
    @Override
    public void loadAd(int adType, String codeId, VideoBean videoBean, final RewardAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdError(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                rewardVideoAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdExpose();
                    }

                    @Override
                    public void onAdClose() {
                        listener.onAdDismiss();
                    }

                    // Reaching the end is not reported; the reward outcome comes only from
                    // onRewardVerify.
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // A passed check reports onRewardVideoFinished. A failed one passes the
                        // SDK's reward amount and name as remainReward and errMsg, so errMsg
                        // carries the reward name.
                        if (rewardVerify) {
                            listener.onRewardVideoFinished();
                        } else {
                            listener.onRewardVerify(rewardAmount, rewardName);
                        }
                    }
                });
                listener.onPAGAdLoad();
            }

            @Override
            public void onRewardVideoCached() {
                listener.onVideoCached();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is played if no ad has loaded or the loaded one was already shown.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
            rewardVideoAd = null;
        }
    }
}
