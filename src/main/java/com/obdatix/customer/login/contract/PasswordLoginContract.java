/*
 * Pairs a password-login presenter, which takes a phone number and password, with a view that adds
 * nothing beyond MvpView.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface PasswordLoginContract {

    interface Presenter extends MvpPresenter {
        /**
         * 登录
         */
        void login(String phone, String password);
    }

    interface View extends MvpView<Presenter> {

    }
}
