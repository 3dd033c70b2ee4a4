// Stand-in for the Pangle/CSJ ad SDK's reward video: showing it plays the placeholder to the end and verifies the reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * 展示 → 播放完成 → 奖励校验通过 → 关闭，依次在主线程回调
     */
    public void showRewardVideoAd(final Activity activity) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final View view = AdPlaceholder.showOver(activity);
                if (listener != null) {
                    listener.onAdShow();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete();
                            // The reward is always verified, with amount 0 and an empty name,
                            // whereas the Pangle SDK passes the reward set for the slot.
                            listener.onRewardVerify(true, 0, "");
                        }
                        AdPlaceholder.remove(view);
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                });
            }
        });
    }
}
