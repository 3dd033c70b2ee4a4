/*
 * Loads either a full-screen video or a reward video, chosen once by the constructor flag, and
 * keeps the loaded ad in a field until showAd plays it. loadAd stores the listener, gives the bean
 * a fresh transaction id and then requests the ad. The load callback attaches the interaction
 * listener before announcing the load, so the ad is ready to show when the caller hears of it.
 * Every callback reads adListener at call time. destroyAd or a newly set listener therefore
 * silences or redirects events from an ad that is already loaded.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.obdatix.common.util.log.LogUtils;

import java.util.UUID;

/**
 * 穿山甲视频：fullAd 为 true 时加载全屏视频，否则加载激励视频
 */
public class SignInCsjAdManager implements SignInAdManager {

    private static final String TAG = "SignInCsjAdManager";

    private final Context context;
    private final String rewardCode;
    private final String fullCode;
    private final boolean fullAd;
    /**
     * Shared by every callback of the current ad. It is null after destroyAd, which is why each
     * callback checks it.
     */
    private AdEventListener2 adListener;
    private TTRewardVideoAd rewardVideoAd;
    private TTFullScreenVideoAd fullScreenVideoAd;

    public SignInCsjAdManager(Context context, String rewardCode, String fullCode, boolean fullAd) {
        this.context = context;
        this.rewardCode = rewardCode;
        this.fullCode = fullCode;
        this.fullAd = fullAd;
    }

    @Override
    public void loadAd(int index, final TaskIncentiveResp.VideoBean videoBean, AdEventListener2 listener) {
        // The listener goes into the shared field before the request. Callbacks read that field,
        // so a listener set later receives this load's events instead.
        setRewardVideoAdLoadListener(listener);
        // 每次加载一个新的交易号
        videoBean.setTransId(UUID.randomUUID().toString().replace("-", ""));
        // A new native loader is created for every request.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if (fullAd) {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(fullCode).setSupportDeepLink(true).build();
            adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.i(TAG, code + message);
                    if (adListener != null) {
                        adListener.onRewardLoadError();
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // Held for showAd. Because fullAd is final, only this field or only
                    // rewardVideoAd is ever set for one manager.
                    fullScreenVideoAd = ad;
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClose() {
                            if (adListener != null) {
                                adListener.onAdClose();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            // In full-screen mode, playing to the end counts as the reward. It
                            // passes the same bean, which carries the transaction id set in
                            // loadAd.
                            if (adListener != null) {
                                adListener.onRewardVideoComplete(videoBean);
                            }
                        }
                    });
                    // In this mode the loaded ad itself is handed over, unlike the reward branch,
                    // which reports the load without it.
                    if (adListener != null) {
                        adListener.onRewardFullVideoAdLoad(ad);
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                }
            });
        } else {
            AdSlot adSlot = new AdSlot.Builder().setCodeId(rewardCode).setSupportDeepLink(true).build();
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtils.i(TAG, code + message);
                    if (adListener != null) {
                        adListener.onRewardLoadError();
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // Held for showAd until it is played or destroyAd runs.
                    rewardVideoAd = ad;
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClose() {
                            if (adListener != null) {
                                adListener.onAdClose();
                            }
                        }

                        // Completion alone grants nothing in reward mode; the outcome is decided
                        // in onRewardVerify.
                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            if (adListener == null) {
                                return;
                            }
                            // A verified reward reports completion with the bean, and a failed
                            // check is reported as a cancel. The amount and name are not passed
                            // on.
                            if (rewardVerify) {
                                adListener.onRewardVideoComplete(videoBean);
                            } else {
                                adListener.onRewardCancel();
                            }
                        }
                    });
                    if (adListener != null) {
                        adListener.onRewardVideoAdLoad();
                    }
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The full-screen ad wins if both fields are set. Each ad is cleared after showing, so
        // calling showAd again without a new load does nothing.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(activity);
            fullScreenVideoAd = null;
        } else if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
            rewardVideoAd = null;
        }
    }

    @Override
    public void destroyAd() {
        // Only drops the references and the listener, with no SDK release call. Later callbacks
        // from an ad already on screen find a null listener and do nothing.
        rewardVideoAd = null;
        fullScreenVideoAd = null;
        adListener = null;
    }

    @Override
    public void setRewardVideoAdLoadListener(AdEventListener2 listener) {
        adListener = listener;
    }
}
