/*
 * Drives a categorized task list for a View2: it fetches task categories, the user's info, the
 * user's task summary and per-category task pages, and reports each result to the view.
 * getUserInfo stores the returned cuid in the static WoWanCommonParams.cuid. getUserTaskList sends
 * nothing until that value is non-empty, so the user info call must succeed first. Paging state
 * lives in two maps keyed by category, one holding the accumulated rows and one the last accepted
 * page number as text.
 */
package com.galrarel.customer.signin.presenter;

import android.text.TextUtils;

import com.galrarel.customer.signin.contract.TaskListContract;
import com.galrarel.customer.signin.entity.BaseWoWanResponse;
import com.galrarel.customer.signin.entity.TaskTypeEntity;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.galrarel.customer.signin.service.WoWanTaskApi;
import com.galrarel.customer.signin.wowan.WoWanCommonParams;
import com.galrarel.customer.signin.wowan.WoWanTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.disciplehttp.HttpServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;

import java.util.HashMap;
import java.util.List;

public class WoWanTaskPresenter extends AbsPresenter<TaskListContract.View2> implements TaskListContract.Presenter {
    private WoWanTaskApi service;
    /**
     * Per-category list of all rows loaded so far; the same list objects are handed to the view,
     * so later pages change what the view already holds.
     */
    private HashMap<String, List<WoWanTaskEntity>> taskListCache;
    /**
     * Last accepted page per category, stored as text and parsed back in loadMoreTaskList.
     */
    private HashMap<String, String> pageNumbers;

    public WoWanTaskPresenter(TaskListContract.View2 view) {
        super(view);
        service = HttpServiceFactory.create(WoWanTaskApi.class);
        taskListCache = new HashMap<>();
        pageNumbers = new HashMap<>();
    }

    //获取用户已领取的任务列表
    @Override
    public void getUserTaskList() {
        // Without a cuid from an earlier getUserInfo success, this method sends nothing and the
        // view gets no callback.
        if(!TextUtils.isEmpty(WoWanCommonParams.cuid)) {
            HashMap<String, String> params = buildParams(1, "getadlistmine");
            service.getTaskList(params).compose(new WoWanTransformer<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()))
                    .compose(mView.<BaseWoWanResponse<List<WoWanTaskEntity>>>bindToLifecycle())
                    .subscribe(new BaseObserver<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()) {
                        @Override
                        public void onNext(BaseWoWanResponse<List<WoWanTaskEntity>> baseWoWanResponse) {
                            // Only the count and summed points reach the view; the returned rows
                            // are neither used nor cached.
                            if (mView != null) {
                                ((TaskListContract.View2) mView).onGetUserTaskInfo(baseWoWanResponse.getCount(), baseWoWanResponse.getSumpoints());
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (mView != null) {

                            }
                        }
                    });
        }
    }

    @Override
    public void getTaskListByType(final String category, final int pageno) {
        HashMap<String, String> params = buildParams(pageno, "getadlist_t");
        // The signed text comes from the common parameters only, so the category takes no part in
        // the keycode.
        params.put("adtype", category);
        service.getTaskList(params).compose(new WoWanTransformer<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()))
                .compose(mView.<BaseWoWanResponse<List<WoWanTaskEntity>>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseWoWanResponse<List<WoWanTaskEntity>> wowanTasks) {
                        if (mView != null) {
                            String tempPageNumber = pageNumbers.get(category);
                            // Page 1 is always accepted, and any page is accepted when none is
                            // recorded; otherwise only a page different from the recorded one gets
                            // through. With "2" recorded, a second page-2 response is dropped with
                            // no view callback, while page 3 is accepted and recorded.
                            if (pageno == 1 || TextUtils.isEmpty(tempPageNumber) || (!TextUtils.isEmpty(tempPageNumber) && !tempPageNumber.equals(String.valueOf(pageno)))) { //重复加载同一页
                                pageNumbers.put(category, String.valueOf(pageno));
                                List<WoWanTaskEntity> emptyTasks = wowanTasks.getItems();
                                List<WoWanTaskEntity> tasks = taskListCache.get(category);
                                //存在分类任务信息
                                boolean canLoadMore = emptyTasks == null ? false : emptyTasks.size() >= 20;
                                if (tasks != null) {
                                    if (pageno == 1) {
                                        // Page 1 replaces the cached rows instead of appending,
                                        // which is how a refresh discards older pages.
                                        tasks.clear();
                                    }
                                    if (emptyTasks != null && emptyTasks.size() > 0) {
                                        // Rows are appended with no duplicate check across pages.
                                        tasks.addAll(emptyTasks);
                                    }
                                    ((TaskListContract.View2) mView).onGetTaskListSuccess(category, tasks, canLoadMore);
                                } else {
                                    // An empty first response caches nothing, so the view receives
                                    // a null list, and later calls find no cache for this
                                    // category.
                                    if (emptyTasks != null && emptyTasks.size() > 0) {
                                        // The response's own list becomes the cache, so later
                                        // pages append to it in place.
                                        tasks = emptyTasks;
                                        taskListCache.put(category, tasks);
                                    }
                                    ((TaskListContract.View2) mView).onGetTaskListSuccess(category, tasks, canLoadMore);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            ((TaskListContract.View2) mView).onGetTaskListComplete();
                        }
                    }
                });
    }

    @Override
    public void loadMoreTaskList(String category) {
        String pageNumber = pageNumbers.get(category);
        if(!TextUtils.isEmpty(pageNumber)) {
            // With "3" recorded this requests page 4; with nothing recorded it starts from page 1.
            getTaskListByType(category, Integer.parseInt(pageNumber) + 1);
        }else getTaskListByType(category, 1);
    }

    @Override
    public void refreshTaskList(String category) {
        // Records page 1 before the request, so even if the refresh fails, later load-more calls
        // start at page 2.
        pageNumbers.put(category, String.valueOf(1));
        getTaskListByType(category, 1);
    }

    //获取沃玩任务的分类列表
    @Override
    public void getTaskCategoryList() {
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> params = WoWanCommonParams.getCommonParams(mView.getViewActivity(), timestamp);
        params.put("action", "getAdtype");
        String signString = WoWanCommonParams.assembleCommonParamsString(mView.getViewActivity(), timestamp).toString();
        params.put("keycode", WoWanCommonParams.encrypt(signString));
        service.getTaskTypeList(params).compose(new WoWanTransformer<BaseWoWanResponse<List<TaskTypeEntity>>>(mView.getViewActivity()))
                .compose(mView.<BaseWoWanResponse<List<TaskTypeEntity>>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseWoWanResponse<List<TaskTypeEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseWoWanResponse<List<TaskTypeEntity>> baseWoWanResponse) {
                        if (mView != null) {
                            // A status of 0 passes the category data to the view; any other status
                            // passes the response message as a failure.
                            if (baseWoWanResponse.getStatus() == 0) {
                                ((TaskListContract.View2) mView).onGetTaskCategorySuccess(baseWoWanResponse.getData());
                            } else ((TaskListContract.View2) mView).onGetTaskCategoryFailed(baseWoWanResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Category loading ends through the same onGetTaskListComplete callback as
                        // task pages.
                        if (mView != null) {
                            ((TaskListContract.View2) mView).onGetTaskListComplete();
                        }
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // With no stored jwt the method sends nothing, and cuid stays as it was.
        String jwt = DBUtil.getJwt(mView.getViewActivity());
        if(!TextUtils.isEmpty(jwt)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", jwt);
            // retry(3) sits before the transformer, so a failed user info call is resubscribed up
            // to three more times before the error goes downstream.
            service.getUserInfo(params)
                    .retry(3)
                    .compose(new WoWanTransformer<BaseResponse<WrapperUserInfoEntity>>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse<WrapperUserInfoEntity>>bindToLifecycle())
                    .subscribe(new BaseObserver<BaseResponse<WrapperUserInfoEntity>>(mView.getViewActivity()){
                        @Override
                        public void onNext(BaseResponse<WrapperUserInfoEntity> supplyAdEntityBaseResponse) {
                            if(mView != null) {
                                WrapperUserInfoEntity userInfo = supplyAdEntityBaseResponse.getData();
                                if (userInfo != null) {
                                    // This static assignment is what unlocks getUserTaskList; a
                                    // null data body leaves both cuid and the view untouched.
                                    WoWanCommonParams.cuid = userInfo.getCuid();
                                    ((TaskListContract.View2) mView).onGetUserInfoSuccess();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (mView != null) {

                            }
                        }
                    });
        }
    }

    @Override
    public List<WoWanTaskEntity> getLocalTaskListByType(String category) {
        // Returns the live cached list, or null when nothing has been cached for that category.
        return taskListCache.get(category);
    }

    /**
     * getUserTaskList and getTaskListByType build their requests here. The one timestamp feeds
     * both getCommonParams and the signed text, and action and pageno are not inputs to that text.
     */
    private HashMap<String, String> buildParams(int pageno, String action) {
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> params = WoWanCommonParams.getCommonParams(mView.getViewActivity(), timestamp);
        params.put("action", action);
        params.put("pageno", String.valueOf(pageno));
        String signString = WoWanCommonParams.assembleCommonParamsString(mView.getViewActivity(), timestamp).toString();
        params.put("keycode", WoWanCommonParams.encrypt(signString));
        return params;
    }
}
