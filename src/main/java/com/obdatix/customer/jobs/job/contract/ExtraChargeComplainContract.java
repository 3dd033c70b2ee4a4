/*
 * Submits an extra-charge complaint built from an ExtraChargeEntity and a list of photo strings.
 * The answer reaches the view as a ComplainInfoResp, the same type ComplainTaskContract returns.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ExtraChargeEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public class ExtraChargeComplainContract {

    public interface View2 extends MvpView<Presenter> {

        void showComplainResult(ComplainInfoResp complainInfoResp);
    }

    public interface Presenter extends IPresenter {

        void submitComplain(ExtraChargeEntity extraChargeEntity, List<String> photos);
    }
}
