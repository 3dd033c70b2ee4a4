/*
 * Pairs the presenter and view used to change a phone number. The presenter fetches an SMS code
 * for the new number and submits the number with that code. The view exposes the SMS button's
 * enabled state and text, and shows the old number.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface ChangePhoneContract {

    /**
     * onDestroy is part of the contract so the screen can stop the presenter's pending callbacks
     * when it closes.
     */
    interface Presenter extends MvpPresenter {

        /**
         * 获取 新手机号的验证码
         */
        void getSms(String phone);

        /**
         * 提交  新手机号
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
         *  设置短信按钮状态
         */
        void setSmsBtnEnable(boolean isEnable);

        /**
         * 设置短信按钮text
         */
        void refreshSmsBtnText(String text);

        /**
         * 显示旧手机号
         */
        void showPhone(String phone);
    }
}
