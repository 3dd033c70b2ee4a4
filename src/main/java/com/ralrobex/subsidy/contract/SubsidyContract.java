/*
 * MVP contract for the browse-jobs subsidy screen. getJobs answers through onGetJobsSuccess, or
 * through hideProgress on failure. finishJobBrowser answers through onFinishJobBrowserSuccess with
 * the same id it was given.
 */
package com.ralrobex.subsidy.contract;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 浏览岗位领补贴
 */
public interface SubsidyContract {

    interface SubsidyPresenter extends IPresenter {
        void getJobs();

        void finishJobBrowser(String partJobId);
    }

    interface SubsidyView extends MvpView<SubsidyPresenter> {
        void onGetJobsSuccess(List<WorkEntity> workEntities);

        void onFinishJobBrowserSuccess(String partJobId);

        void hideProgress();
    }
}
