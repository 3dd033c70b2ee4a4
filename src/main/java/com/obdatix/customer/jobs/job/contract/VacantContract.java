/*
 * Declares a view and presenter pair with no methods of their own, bound through MvpView's type
 * argument.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class VacantContract {

    public interface View2 extends MvpView<Presenter> {}

    public interface Presenter extends IPresenter {}
}
