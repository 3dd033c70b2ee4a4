package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * Unlike ChangePhoneContract, submit also takes the old phone here. This presenter has no SMS
 * request or onDestroy step.
 */
public interface BindPhoneContract {

    interface Presenter extends MvpPresenter {

        /**
         * 提交  新手机号
         * @param oldPhone 旧手机号
         * @param newPhone 新手机号
         * @param smsCode  验证码
         */
        void submit(String oldPhone, String newPhone, String smsCode);
    }

    interface View extends MvpView<Presenter> {


        /**
         * 显示旧手机号
         */
        void showPhone(String phone);
    }
}
