/*
 * Declares how reward video ads are driven: loadAd takes an ad type, code id, VideoBean and
 * listener, then showAd takes an Activity and destroyAd releases the ad, while listener callbacks
 * report load, skip, close, error, cancel and completion.
 */
package com.obdatix.common.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface AdManager {

    interface RewardVideoAdListener {

        void onAdSkip();

        void onAdClose();

        void onRewardLoadError();

        void onRewardCancel();

        void onRewardVideoAdLoad(TTRewardVideoAd videoAd);

        void onRewardFullVideoAdLoad(TTFullScreenVideoAd videoAd);

        void onRewardVideoComplete(VideoBean videoBean);
    }

    void setRewardVideoAdLoadListener(RewardVideoAdListener listener);

    void loadAd(int adType, String codeId, VideoBean videoBean, RewardVideoAdListener listener);

    void showAd(Activity activity);

    void destroyAd();
}
