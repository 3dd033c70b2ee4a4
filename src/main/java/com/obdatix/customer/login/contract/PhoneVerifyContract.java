/*
 * Pairs the presenter and view used to verify a phone number with an SMS code before submitting a
 * new number. The view exposes the SMS button state and text and shows the number that received
 * the code.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface PhoneVerifyContract {

    /**
     * getSmsCode takes the phone number explicitly, and submit sends the new number together with
     * the entered code.
     */
    interface Presenter extends MvpPresenter {

        /**
         * 获取验证码
         */
        void getSmsCode(String phone);

        /**
         * 提交 验证码和新手机号
         *
         * @param newPhone 新手机号
         * @param smsCode  验证码
         */
        void submit(String newPhone, String smsCode);

        /**
         * 结束回调handler
         */
        void onDestroy();
    }

    interface View extends MvpView<Presenter> {

        /**
         * 设置短信按钮状态
         */
        void setSmsBtnEnable(boolean isEnable);

        /**
         * 设置短信按钮text
         */
        void refreshSmsBtnText(String text);

        /**
         * 显示获取验证码的手机号
         */
        void showOldPhone(String phone);
    }
}
