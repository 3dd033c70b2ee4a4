/*
 * Contract for the user's own play-to-earn tasks. The Presenter pages through them, and the View
 * gets each page with its number and a load-more flag, then onGetTaskListComplete. getPageIndex
 * exposes the current page.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 玩赚 我的任务
 */
public interface TaskListContract2 {

    interface TaskListView extends MvpView<Presenter> {
        void onGetTaskListSuccess(List<WoWanTaskEntity> taskEntities, boolean loadMore, int page);

        void onGetTaskListComplete();
    }

    interface Presenter extends IPresenter {
        void getUserTaskList(int pageNo);

        void loadMoreTaskList();

        void refreshTaskList();

        int getPageIndex();
    }
}
