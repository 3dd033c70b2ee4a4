/*
 * Contract for a video ad manager. loadAd requests an ad by code id and reports through
 * RewardAdListener, and showAd then plays it in the given activity.
 */
package com.obdatix.common.ad;

import android.app.Activity;

/**
 * 视频广告：加载、展示，结果经 RewardAdListener 回调
 */
public interface IVideoAdManager {

    interface RewardAdListener {
        void onVideoCached();

        void onRewardVideoFinished();

        /**
         * 奖励校验未通过
         */
        void onRewardVerify(int remainReward, String errMsg);

        void onAdDismiss();

        void onAdClick();

        void onVideoSkip();

        void onVideoError();

        void onAdExpose();

        void onAdError(int errorCode, String errorMsg);

        /**
         * Both implementations call this only after attaching their interaction listener, so
         * showAd can follow at once.
         */
        void onPAGAdLoad();
    }

    void loadAd(int adType, String codeId, VideoBean videoBean, RewardAdListener listener);

    void showAd(Activity activity);
}
