/*
 * Builds the sign-in ad manager from the codes held in VideoAdCodeBean.
 */
package com.galrarel.customer.signin.widget.ad;

import android.app.Activity;

import com.obdatix.common.entity.VideoAdCodeBean;

/**
 * 按广告来源建广告管理类：1 穿山甲（激励或全屏），2 优量汇激励视频
 */
public class SignInAdManagerFactory {

    private final VideoAdCodeBean adCode;

    public SignInAdManagerFactory(VideoAdCodeBean adCode) {
        this.adCode = adCode;
    }

    public SignInAdManager getAdManager(Activity activity, int kind, boolean fullAd) {
        // kind 2 passes the reward code to SignInYlhAdManager. Every other kind, including unknown
        // values, falls back to SignInCsjAdManager with both codes and the fullAd flag.
        if (kind == 2) {
            return new SignInYlhAdManager(activity, adCode.getYlhRewardCode());
        }
        return new SignInCsjAdManager(activity, adCode.getCsjRewardCode(), adCode.getCsjFullCode(), fullAd);
    }
}
