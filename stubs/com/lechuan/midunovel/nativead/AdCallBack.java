// Stand-in for the Fox (Lechuan/TuiA) ad SDK's interactive-ad callback.
package com.lechuan.midunovel.nativead;

public interface AdCallBack {
    void onFailedToReceiveAd();

    void onReceiveAd();

    void onRewardShow();

    void onActivityShow();

    void onActivityClose();

    void onRewardClose();

    void onPrizeShow();

    void onPrizeClose();
}
