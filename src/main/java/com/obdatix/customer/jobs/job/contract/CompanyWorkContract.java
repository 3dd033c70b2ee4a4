/*
 * Lets a view ask the presenter for a company's work listing and its intern listing for one
 * part-time job. Each result comes back through its own callback and entity type.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

public class CompanyWorkContract {

    public interface View2 extends MvpView<Presenter> {

        void showCompanyWorkResult(CompanyWorkListEntity resp);

        void showCompanyInternResult(PracticeEntity practiceEntity);
    }

    public interface Presenter extends IPresenter {

        void getCompanyWork(long partJobId, int activityFrom, int vipStatus, int onlineOfflineType);

        /**
         * Unlike getCompanyWork, this call is paged: pageNo and pageSize pick the slice, and
         * address travels as a long.
         */
        void getCompanyIntern(long partJobId, long address, int pageNo, int pageSize);

    }
}
