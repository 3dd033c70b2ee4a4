/*
 * Contract for the sign-in page's video ad. loadAd requests an ad for a video bean and reports to
 * an AdEventListener2, showAd plays what was loaded, and destroyAd releases it. The listener can
 * be replaced between load and show.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;

/**
 * 签到页的视频广告：加载、展示、释放，结果通过 AdEventListener2 回调
 */
public interface SignInAdManager {

    void loadAd(int index, TaskIncentiveResp.VideoBean videoBean, AdEventListener2 listener);

    void showAd(Activity activity);

    void destroyAd();

    void setRewardVideoAdLoadListener(AdEventListener2 listener);

    interface AdEventListener2 {
        void onRewardVideoAdLoad();

        void onRewardFullVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd);

        void onRewardLoadError();

        void onRewardVideoComplete(TaskIncentiveResp.VideoBean video);

        void onRewardCancel();

        void onAdClose();

        void onAdSkip();
    }
}
