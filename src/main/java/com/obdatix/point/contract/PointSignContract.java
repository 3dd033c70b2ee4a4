/*
 * MVP contract for coin sign-in. The presenter loads details, signs in and claims the video
 * reward. The view shows the results, plays the video and shows the loading state around it.
 */
package com.obdatix.point.contract;

import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;
import com.obdatix.point.entity.SignDetailResp;
import com.obdatix.point.entity.SignResultResp;

/**
 * 金币签到
 */
public interface PointSignContract {

    interface IPointSignView extends MvpView<IPointSignPresenter> {
        void showDetail(SignDetailResp signDetailResp);

        /**
         * 播放签到翻倍视频，billId 为签到单号
         */
        void showAd(String billId);

        void showSuccessDialog(SignResultResp signResultResp);

        void showAdLoading();

        void dismissAdLoading();

        /**
         * Receives the coin amount from the video reward result.
         */
        void setAdDone(int videoIcon);

        void showAdDone();
    }

    interface IPointSignPresenter extends IPresenter {
        void fetchDetail();

        void performSign();

        /**
         * 看完视频后领取奖励
         */
        void scoreSign(String billId);

        void performVideoAd(String orderId);
    }
}
