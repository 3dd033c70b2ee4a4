/*
 * Drives a task detail screen. start reads taskBaseId and taskApplyId from the bundle, then loads
 * the applied task's detail. The loaded TaskDetailBean is shared state: jumpToTaskDetail,
 * showShare and jumpToTaskLink read whatever getNetData last stored. Ticket lists, recommendations
 * and applications go through a TaskApi created on each call. Each network chain is bound to the
 * view's lifecycle and reports back through the contract's view methods. showShare registers a
 * share broadcast receiver lazily, and onDestroy releases it.
 */
package com.obdatix.customer.task.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.AppRouter;
import com.obdatix.common.share.ShareUtil;
import com.obdatix.common.util.CustomerServiceManager;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.api.TaskApi;
import com.obdatix.customer.task.api.TaskApplyApi;
import com.obdatix.customer.task.contract.TaskDetailContract;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;
import com.obdatix.lib.qtsrouterapi.route.util.ExtrasParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetailPresenter extends AbsPresenter<TaskDetailContract.View> implements TaskDetailContract.Presenter {

    /**
     * One instance serves every getNetData call; the other requests create TaskApi afresh each
     * time.
     */
    private TaskApplyApi taskApplyApi = DiscipleHttp.create(TaskApplyApi.class);
    private TaskDetailBean taskDetail;
    /**
     * Both ids default to 0 when absent from the bundle. taskBaseId is later replaced by the value
     * in the loaded detail.
     */
    private long taskApplyId;
    private long taskBaseId;
    /**
     * Stays null until the first showShare. It is kept so the receiver is registered once and can
     * be unregistered in onDestroy.
     */
    private BroadcastReceiver shareReceiver;

    public TaskDetailPresenter(TaskDetailContract.View rootView) {
        super(rootView);
    }

    @Override
    public void start(Bundle bundle) {
        // A null bundle leaves both ids at 0, and the detail request still runs with taskApplyId
        // 0.
        if (bundle != null) {
            taskBaseId = ExtrasParser.parse(bundle, "taskBaseId", 0);
            taskApplyId = ExtrasParser.parse(bundle, "taskApplyId", 0);
        }
        getNetData();
    }

    @Override
    public void getNetData() {
        // Without a network the request is skipped and error state 2 is shown. The progress
        // indicator was never started, so nothing needs hiding.
        if (!NetworkUtil.isNetWork(mView.getViewActivity())) {
            ToastUtils.init(mView.getViewActivity());
            ToastUtils.showShortStr(R.string.connect_server_fail_retry);
            this.mView.showErrorFrag(2);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("taskApplyId", taskApplyId + "");
        // The chain applies the default transformer and ties the subscription to the view
        // lifecycle. It shows progress on subscribe and unwraps BaseResponse to its data before
        // onNext.
        taskApplyApi.getTaskDetail(params)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .compose(this.mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<TaskDetailBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskDetailBean taskDetailBean) {
                        // The result is dropped if the view is a fragment that has left its
                        // activity, or whose activity is finishing or destroyed. Nothing is stored
                        // and the view is not touched, though onComplete still hides progress.
                        if (mView instanceof Fragment) {
                            Fragment fragment = (Fragment) mView;
                            if (fragment.isDetached() || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
                                return;
                            }
                        }
                        if (taskDetailBean != null) {
                            taskDetail = taskDetailBean;
                            // Overwrites the id from the bundle, so later jumps use the server's
                            // base id. For example, a bundle with taskBaseId 0 and a detail
                            // carrying 57 leaves the field at 57.
                            taskBaseId = taskDetail.taskBaseId;
                            mView.showTaskDetail(taskDetailBean);
                        } else {
                            // A null data payload is shown as error state 3, separate from state 2
                            // used for network failure.
                            mView.showErrorFrag(3);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Progress is hidden here because RxJava never calls onComplete after
                        // onError.
                        super.onError(e);
                        mView.showErrorFrag(2);
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void jumpToTaskDetail() {
        // The check reads the loaded detail's id but the route uses the field; the two agree
        // because onNext copies one into the other.
        if (taskDetail == null || taskDetail.taskBaseId == 0) {
            ToastUtils.showShortStr(R.string.extras_error);
            return;
        }
        AppRouter.TaskRouter.routerToTaskDetail(mView.getViewActivity(), taskBaseId);
    }

    @Override
    public void showShare() {
        // The share targets are fixed to these two platform keys. If no detail or share info has
        // been loaded, a failure toast is shown instead.
        ArrayList<String> typeList = new ArrayList();
        typeList.add("WECHAT");
        typeList.add("WECHAT_FRIENDS");
        if (taskDetail == null || taskDetail.ticketShareVO == null) {
            ToastUtils.showShortStr("分享失败");
            return;
        }
        ShareUtil.showShare(mView.getActivity(), taskDetail.ticketShareVO.shareLogo, taskDetail.ticketShareVO.shareTitle, taskDetail.ticketShareVO.shareContent, taskDetail.ticketShareVO.shareUrl, false, typeList, true, taskDetail.ticketShareVO.miniAppShare, taskDetail.taskBaseId, true,
                taskDetail.ticketShareVO.shareLogo, taskDetail.ticketShareVO.shareTitle, taskDetail.ticketShareVO.content, taskDetail.ticketShareVO.qrCode
        );

        // The receiver is created and registered for the shareClick action only on the first
        // share, so repeated shares do not register duplicates.
        if (shareReceiver == null) {
            shareReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Registered for share click broadcasts; nothing is done on receipt.
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("shareClick");
            mView.getActivity().registerReceiver(shareReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only if showShare registered a receiver. It then clears the field so a
        // second onDestroy does nothing.
        if (shareReceiver != null) {
            mView.getActivity().unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    @Override
    public void contractService() {
        CustomerServiceManager.getInstance().toMeiqia(mView.getActivity());
    }

    @Override
    public void getTicketList(long taskBaseId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        // Progress is shown on subscribe and hidden by whichever of onComplete or onError runs.
        DiscipleHttp.create(TaskApi.class).getTicketList(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(this.mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<List<TicketBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(List<TicketBean> ticketBeanList) {
                        mView.showTicketList(ticketBeanList);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void jumpToList() {
        AppRouter.TaskRouter.routerToHome(mView.getViewActivity());
    }

    @Override
    public void jumpToTaskLink() {
        // Relies on getNetData having already stored taskDetail, since externalUrl is read from it
        // directly.
        AppRouter.WebRouter.routeToBaseWebActivity(mView.getActivity(), taskDetail.externalUrl);
    }

    @Override
    public void getRecommandTask(long taskBaseId) {
        Map<String, String> params = new HashMap<>();
        // Always requests the first page of 10 recommendations. No progress is shown, and
        // completion needs no action.
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("taskBaseId", String.valueOf(taskBaseId));
        DiscipleHttp.create(TaskApi.class).getRecommandTask(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(this.mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<TaskListBean>(mView.getViewActivity()) {
                    @Override
                    public void onNext(TaskListBean bean) {
                        mView.showRecommendTask(bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void applyTask(long taskBaseId, long ticketDetailId, long activityId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskBaseId", String.valueOf(taskBaseId));
        params.put("deviceOS", "Android");
        // A value of -1 marks an optional id as absent. For example, activityId -1 and
        // ticketDetailId 42 send taskBaseId, deviceOS and ticketDetailId=42, but no activityId.
        if (activityId != -1)
            params.put("activityId", String.valueOf(activityId));
        if (ticketDetailId != -1)
            params.put("ticketDetailId", String.valueOf(ticketDetailId));
        // The response is not mapped to its data, so onNext can branch on the wrapper's success
        // flag, code and message.
        DiscipleHttp.create(TaskApi.class).applyTask(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(this.mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse<TaskApplyBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskApplyBean> baseResponse) {
                        if (baseResponse.getSuccess()) {
                            // Success alone is not enough: only code 4000 opens the apply result,
                            // and any other successful code just toasts the message.
                            if (baseResponse.getCode() == 4000) {
                                mView.showApplyResult(baseResponse.getData());
                            } else {
                                ToastUtils.showShortStr(baseResponse.getMsg());
                            }
                        } else if (baseResponse.getCode() == 4009) {
                            // A failed response with code 4009 opens the limit dialog with the
                            // server message; other failures toast the message.
                            mView.showLimitDialog(baseResponse.getMsg());
                        } else {
                            ToastUtils.showShortStr(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hiding progress here matters because onComplete is skipped on error.
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
    }

}
