/*
 * Pairs the presenter and view of an SMS-code screen. Requesting a code by text or voice takes no
 * phone argument, so the presenter must already hold the number it shows through showPhone. The
 * view lets the presenter drive the SMS button and the visibility of the phone-number state.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface PhoneSmsContract {

    /**
     * SmsCodeComplete is called by the form when code entry is finished; it is named with a
     * capital S and must be implemented under that exact name.
     */
    interface Presenter extends MvpPresenter {
        /**
         * 获取短信验证码
         */
        void getSmsCode();

        /**
         * 语音播放验证码
         */
        void getSmsCodeByVoice();

        /**
         * 表单界面填写完成验证码回调
         */
        void SmsCodeComplete(String code);

        /**
         * 结束验证码倒计时计数
         */
        void onDestroy();
    }

    /**
     * Gives the presenter the view updates it needs for the countdown on the SMS button.
     */
    interface View extends MvpView<Presenter> {
        /**
         * 展示phone
         */
        void showPhone(String phone);

        /**
         * 刷新短信验证按钮是否可用
         */
        void setSmsBtnEnable(boolean enable);

        /**
         * 刷新短信验证按钮文本显示
         */
        void refreshSmsBtnText(String text);

        /**
         * 刷新手机号状态是否可见
         */
        void refreshPhoneStatusVisible(boolean visible);

    }
}
