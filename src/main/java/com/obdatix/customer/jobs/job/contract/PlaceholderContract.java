/*
 * Declares a view and presenter pair with nothing beyond what MvpView and IPresenter already
 * define.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class PlaceholderContract {

    public interface View2 extends MvpView<Presenter> {
    }

    public interface Presenter extends IPresenter {
    }

}
