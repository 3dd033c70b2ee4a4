/*
 * Pairs the two halves of the MVP screen for an applied task. The Presenter's methods load or act
 * on a task identified by taskBaseId: fetching details, tickets and recommendations, applying with
 * a ticket and activity id, sharing and navigating. The View exposes its Activity and has one show
 * method per kind of result, plus an error state keyed by a status code and a limit dialog
 * carrying a message.
 */
package com.obdatix.customer.task.contract;

import android.app.Activity;
import android.os.Bundle;

import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 已报名任务详情
 */
public interface TaskDetailContract {

    interface Presenter extends IPresenter {
        void start(Bundle bundle);

        void getNetData();

        void jumpToTaskDetail();

        void showShare();

        void onDestroy();

        void contractService();

        void getTicketList(long taskBaseId);

        void jumpToList();

        void jumpToTaskLink();

        void getRecommandTask(long taskBaseId);

        void applyTask(long taskBaseId, long ticketDetailId, long activityId);
    }

    /**
     * 由详情页 Fragment 实现
     */
    interface View extends MvpView<Presenter> {
        Activity getActivity();

        void showErrorFrag(int status);

        void showTaskDetail(TaskDetailBean taskDetailBean);

        void showTicketList(List<TicketBean> ticketBeans);

        void showRecommendTask(TaskListBean taskListBean);

        void showApplyResult(TaskApplyBean taskApplyBean);

        void showLimitDialog(String msg);
    }
}
