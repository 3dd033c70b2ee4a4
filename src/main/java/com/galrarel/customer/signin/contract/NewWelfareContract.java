/*
 * Splits the new-user welfare page into a View and a Presenter, with NewWelfarePresenter as the
 * implementation shown. Each Presenter request answers through one View method, such as doSign
 * through showSignSuccessPop.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.NewerWelfareDetailBean;
import com.galrarel.customer.signin.entity.NewerWelfareRewardBean;
import com.galrarel.customer.signin.entity.RecommendViewWorkEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

/**
 * 新人福利页
 */
public interface NewWelfareContract {

    interface View extends MvpView<Presenter> {
        /**
         * Once the page is initialised the job-list group is no longer requested, so list then
         * carries no fresh page.
         */
        void showModuleData(BaseList<RecommendViewWorkEntity> list, NewerWelfareDetailBean bean, Integer viewJobFinishCount);

        void showRecommendList(BaseList<RecommendViewWorkEntity> list);

        void showMoney(String money);

        void showSignSuccessPop(String money);

        void showRewardPop(NewerWelfareRewardBean bean);

        void showAdLoading();

        void dismissAdLoading();
    }

    interface Presenter extends IPresenter {
        void reqModuleList();

        void requestAccountInfo();

        void reqRecommendList(String pageNum);

        void reset();

        void doWatchAdChange();

        void doSign();

        boolean isPageInit();
    }
}
