/*
 * Lets a job-detail host pass its Bundle to the presenter, which exposes the part-job id and
 * starts data loading. The view picks one of four layouts, each built from a Bundle, or shows a
 * network error.
 */
package com.obdatix.customer.jobs.job.contract;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class PartJobDetailContract {

  public interface View2 extends MvpView<Presenter> {

    void getData();

    public void showNomal(Bundle bundle);

    public void showFamous(Bundle bundle);

    public void showPerfect(Bundle bundle);  //完美职业

    public void showVolunteer(Bundle bundle);  //义工

    public void setNetError();  //网络错误

    /**
     * isDestroy, finish and setSupportActionBar expose the host's lifecycle and toolbar to code
     * that holds only this interface.
     */
    public boolean isDestroy();

    public void finish();

    public void showToast(String msg);

    public void setSupportActionBar(Toolbar toolbar);

  }

  public interface Presenter extends IPresenter {

    void parseBundle(Bundle bundle);

    long getPartJobId();

    void getData();
  }

}
