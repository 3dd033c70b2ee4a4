/*
 * Pairs the presenter and view used to reset a forgotten password. The presenter sends SMS or
 * voice-call codes and submits a ForgotPwdParams. The view controls the call and SMS buttons and
 * shows the phone number.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.customer.login.entity.ForgotPwdParams;
import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface ForgotPwdContract {

    /**
     * getSms and callPhone take the phone number directly, while submit takes the code and the new
     * password together in one ForgotPwdParams.
     */
    interface Presenter extends MvpPresenter {
        /**
         * 获取验证码
         */
        void getSms(String phone);
        /**
         * 语音电话
         */
        void callPhone(String phone);

        /**
         * 提交找回密码
         *
         * @param params 验证码和新密码
         */
        void submit(ForgotPwdParams params);

        /**
         * 结束回调handler
         */
        void onDestroy();
    }

    /**
     * setCallStatus and setSmsBtnEnable let the presenter turn the two code buttons on or off on
     * its own.
     */
    interface View extends MvpView<Presenter> {

        /**
         * 显示旧手机号
         */
        void showOldPhone(String phone);
        /**
         * 语音电话状态
         */
        void setCallStatus(boolean isEnable);
        /**
         * 设置短信按钮状态
         */
        void setSmsBtnEnable(boolean isEnable);

        /**
         * 设置短信按钮text
         */
        void refreshSmsBtnText(String text);

    }
}
