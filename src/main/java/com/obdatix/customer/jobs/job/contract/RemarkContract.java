/*
 * Uploads a remark for a user id and name. The view has only a success callback, uploadSuccess,
 * and no failure one.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class RemarkContract {

    public interface View2 extends MvpView<Presenter> {

        void uploadSuccess();
    }

    public interface Presenter extends IPresenter {

        void uploadRemark(String userId, String name);
    }
}
