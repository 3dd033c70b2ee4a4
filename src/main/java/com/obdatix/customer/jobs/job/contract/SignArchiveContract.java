/*
 * Declares a view and presenter pair with no methods of their own. The holder class is final, so
 * it cannot be subclassed.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public final class SignArchiveContract {

  public interface View2 extends MvpView<Presenter> {

  }

  public interface Presenter extends IPresenter {

  }
}
