/*
 * Pairs a login presenter that offers WeChat, QQ, SMS-code and one-click login with a view that
 * adds nothing to MvpView.
 */
package com.obdatix.customer.login.contract;

import android.content.Intent;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface ThirdPartyLoginContract {

    /**
     * The screen must forward its onActivityResult to the presenter so the WeChat and QQ login
     * results reach it.
     */
    interface Presenter extends MvpPresenter {
        /**
         * 调微信登录
         */
        void thirdWeChat();

        /**
         * 调QQ登录
         */
        void thirdQQ();

        /**
         * 获取验证码
         */
        void getSms(String phone);

        /**
         * 一键登录
         */
        void requestOneClickLogin(String appId);

        /**
         * 微信qq登陆回调处理
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    interface View extends MvpView<Presenter> {

    }
}
