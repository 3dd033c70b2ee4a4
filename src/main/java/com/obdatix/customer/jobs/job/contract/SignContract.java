/*
 * Declares the MVP pair for the sign list: the presenter's complaint lookup, delete and page fetch
 * match the view's complaint dialog, delete-by-index and list callbacks.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignBean;
import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * 我的报名列表
 */
public interface SignContract {

    interface View extends MvpView<Presenter> {
        void showComplainDialog(int complainType, ComplainInfoResp complainInfo);

        void onDeletepartJob(int index);

        void onGetSignJobList(SignListBean signList);

        void netNull();
    }

    interface Presenter extends IPresenter {
        void getComplainStatus(int complainType, long partJobApplyId);

        /**
         * The index travels with the bean so the view's onDeletepartJob can be told which row it
         * concerns.
         */
        void deletepartJob(SignBean signBean, int index);

        void getSignJobList(int pageNum, int pageSize, String signType, String keyWord, String timeEnum);
    }
}
