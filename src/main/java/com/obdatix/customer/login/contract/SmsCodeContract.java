/*
 * Declares a presenter that only requests an SMS code for a given phone number, paired with a view
 * that adds nothing to MvpView.
 */
package com.obdatix.customer.login.contract;

import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface SmsCodeContract {
    interface View extends MvpView<Presenter> {

    }

    interface Presenter extends MvpPresenter {
        void getSmsCode(String phone);
    }
}
