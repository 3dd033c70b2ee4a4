/*
 * Collects user type, sex and birthday through the presenter's setup calls and loads or updates
 * the job-preference data. The view receives detail, completion and the commit button's enabled
 * state, and the presenter exposes isComplete as a boolean.
 */
package com.obdatix.customer.jobs.job.contract;

import android.content.Context;

import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public interface CustomJobContract {

  interface Presenter extends IPresenter {

    void performInfo();

    void performUpdate(Context context);

    void setupUser(int type);

    void setupSex(String sex);

    void setupBirthday(String birthday);

    boolean isComplete();
  }

  interface View2 extends MvpView<Presenter> {

    void updateComplete();

    void showDetail(CustomJobResp resp);

    void updateCommitBtn(boolean enable);
  }
}
