/*
 * Pairs a form view that declares no methods of its own with a presenter that submits a phone
 * number and an SMS code.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface FormContract {
    interface View extends MvpView<Presenter> {

    }

    /**
     * The view adds nothing to MvpView, so all form-specific behaviour sits in submit.
     */
    interface Presenter extends MvpPresenter {
        /**
         * 提交表单信息方法
         *
         * @param phone 用户手机号
         * @param code  用户输入的短信验证码
         */
        void submit(String phone, String code);
    }
}
