/*
 * Contract for the play-to-earn task list, browsed by category with paging. The Presenter loads
 * categories, user task totals and pages of tasks per category, and reports to View2.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.TaskTypeEntity;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 玩赚任务列表（分类 + 分页）
 */
public interface TaskListContract {

    interface View2 extends MvpView<Presenter> {
        void onGetUserTaskInfo(String count, String sumpoints);

        void onGetTaskListSuccess(String adType, List<WoWanTaskEntity> tasks, boolean loadMore);

        void onGetTaskListComplete();

        void onGetTaskCategorySuccess(List<TaskTypeEntity> types);

        void onGetTaskCategoryFailed(String msg);

        void onGetUserInfoSuccess();
    }

    interface Presenter extends IPresenter {
        void getUserTaskList();

        void getTaskListByType(String category, int pageno);

        void loadMoreTaskList(String category);

        void refreshTaskList(String category);

        void getTaskCategoryList();

        void getUserInfo();

        /**
         * Returns synchronously, unlike the other methods, which answer through View2 callbacks.
         */
        List<WoWanTaskEntity> getLocalTaskListByType(String category);
    }
}
