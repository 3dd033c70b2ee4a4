/*
 * Wraps a single reward-video ad object for the sign-in flow. loadAd records the caller's listener
 * and video bean, creates the ad object on first use and requests an ad; the SDK callbacks then
 * forward load, error, close and reward events to that listener. showAd can only display what an
 * earlier load fetched, and it refuses ads that were already shown or are close to expiry. The
 * listener, the current bean and the ad object are shared fields that each loadAd call overwrites,
 * and destroyAd clears the ad object and listener so the next loadAd builds a fresh one.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obdatix.common.util.log.LogUtils;

import java.util.Map;

public class SignInYlhAdManager implements SignInAdManager {

    private static final String TAG = "SignInYlhAdManager";

    private String posId;
    private Context context;
    private RewardVideoAD rewardVideoAD;
    private AdEventListener2 adListener;
    /**
     * Bean from the latest loadAd call; it is handed back to the listener when a reward is
     * granted.
     */
    private TaskIncentiveResp.VideoBean currentVideoBean;



    public SignInYlhAdManager(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    @Override
    public void loadAd(int index, TaskIncentiveResp.VideoBean videoBean, AdEventListener2 videoAdLoadListener) {

        // The listener is replaced before loading, so every callback from this load goes to the
        // newest caller, including callbacks from a reused ad object.
        setRewardVideoAdLoadListener(videoAdLoadListener);
        currentVideoBean = videoBean;
        if (rewardVideoAD == null) {
            // This listener is created only once, so onReward reads the videoBean from the most
            // recent loadAd call.
            rewardVideoAD = new RewardVideoAD(context, posId, new RewardVideoADListener() {
                @Override
                public void onADClick() {
                    LogUtils.i(TAG,"rewardVideoAd click");
                }

                @Override
                public void onADClose() {
                    LogUtils.i(TAG,"rewardVideoAd close");
                    if (hasListener()) {
                        adListener.onAdClose();
                    }
                }

                @Override
                public void onADExpose() {
                    LogUtils.i(TAG,"rewardVideoAd expose");
                }

                @Override
                public void onADLoad() {
                    if (hasListener()) {
                        adListener.onRewardVideoAdLoad();
                    }
                    LogUtils.i(TAG,"rewardVideoAd load");
                }

                @Override
                public void onADShow() {
                    LogUtils.i(TAG,"rewardVideoAd show");
                }

                @Override
                public void onError(AdError adError) {
                    LogUtils.i(TAG,adError.getErrorCode()+adError.getErrorMsg());
                    if(hasListener()){
                        adListener.onRewardLoadError();
                    }
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtils.i(TAG,"rewardVideoAd onReward");
                    if (hasListener()) {
                        adListener.onRewardVideoComplete(currentVideoBean);
                    }
                }

                @Override
                public void onVideoCached() {
                    LogUtils.i(TAG,"rewardVideoAd onVideoCached");
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.i(TAG,"rewardVideoAd complete");
                }
            });
        }

        // A fresh transaction id from the wall clock is stamped on the caller's bean before each
        // request, so repeated loads of the same bean get distinct ids unless two loads fall in
        // the same millisecond.
        videoBean.setTransId(String.valueOf(System.currentTimeMillis()));
        rewardVideoAD.loadAD();

    }

    private boolean hasListener() {
        return adListener != null;
    }

    private  void reset(){
    }




    @Override
    public void showAd(Activity showActivity) {
        // A shown ad cannot be reused; the caller must call loadAd again before the next showAd.
        if (rewardVideoAD.hasShown()) {
            LogUtils.i(TAG,"rewardVideoAd \u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
            return;
        }


        // 广告过期前 2 秒内不再展示
        if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 2000) {
            // Expiry is measured on the elapsedRealtime clock; for example, with an expiry of
            // 100000 ms the ad shows up to 97999 and is skipped from 98000 onward.
            rewardVideoAD.showAD();
        } else {
            LogUtils.i(TAG,"rewardVideoAd \u6b64\u6761\u5e7f\u544a\u5df2\u7ecf\u5c55\u793a\u8fc7\uff0c\u8bf7\u518d\u6b21\u8bf7\u6c42\u5e7f\u544a\u540e\u8fdb\u884c\u5e7f\u544a\u5c55\u793a\uff01");
        }
    }

    @Override
    public void destroyAd() {
        // Only the references are dropped; the next loadAd sees null and builds a new ad object
        // with a new SDK listener.
        rewardVideoAD = null;
        adListener = null;
    }

    @Override
    public void setRewardVideoAdLoadListener(AdEventListener2 rewardVideoAdLoadListener) {
        adListener = rewardVideoAdLoadListener;
    }

}
