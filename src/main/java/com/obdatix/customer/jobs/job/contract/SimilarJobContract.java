/*
 * Loads jobs similar to a given title, plus further pages of them. It delivers RecommendWorkEntity
 * lists to the view, with refreshComplete as a separate signal.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.entity.RecommendWorkEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public interface SimilarJobContract {
    interface View2 extends MvpView<Presenter> {
        void showRecommendJob(List<RecommendWorkEntity> res);
        void refreshComplete();
    }
    interface Presenter extends IPresenter {
        void getSimilarityJobs(String title);
        void loadMoreSimilarityJobs();
    }
}
