/*
 * Loads the current user's own tasks page by page from the task service and reports each page to a
 * TaskListView. Each request signs its parameters and then passes through WoWanTransformer and the
 * view's lifecycle binding. On success the requested page is recorded as pageIndex.
 * refreshTaskList restarts at page 1, and loadMoreTaskList asks for the page after the last one
 * that arrived.
 */
package com.galrarel.customer.signin.presenter;

import com.galrarel.customer.signin.contract.TaskListContract2;
import com.galrarel.customer.signin.entity.BaseWoWanResponse;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.service.WoWanTaskApi;
import com.galrarel.customer.signin.wowan.WoWanCommonParams;
import com.galrarel.customer.signin.wowan.WoWanTransformer;
import com.obdatix.disciplehttp.HttpServiceFactory;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;

import java.util.HashMap;
import java.util.List;

//我的任务界面presenter
public class MineTaskPresenter extends AbsPresenter<TaskListContract2.TaskListView> implements TaskListContract2.Presenter {
    private WoWanTaskApi service;
    /**
     * Last page that loaded successfully; it changes only on refresh or inside onNext.
     */
    private int pageIndex;

    public MineTaskPresenter(TaskListContract2.TaskListView view) {
        super(view);
        pageIndex = 1;
        service = HttpServiceFactory.create(WoWanTaskApi.class);
    }

    @Override
    public void getUserTaskList(final int pageNo) {
        HashMap<String, String> params = buildParams(pageNo);
        service.getTaskList(params).compose(new WoWanTransformer<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()))
                .compose(mView.<BaseWoWanResponse<List<WoWanTaskEntity>>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseWoWanResponse<List<WoWanTaskEntity>> baseWoWanResponse) {
                        // Recorded only after a response arrives, so a failed load leaves
                        // pageIndex alone, and the next loadMoreTaskList asks for the same page
                        // again.
                        pageIndex = pageNo;
                        if (mView != null) {
                            List<WoWanTaskEntity> tasks = baseWoWanResponse.getItems();
                            // A full page is taken as 20 rows: 20 or more allows another load,
                            // while 7 rows or a null list ends paging.
                            boolean canLoadMore = tasks == null ? false : tasks.size() >= 20;
                            ((TaskListContract2.TaskListView)mView).onGetTaskListSuccess(tasks, canLoadMore, pageIndex);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mView != null) {
                            ((TaskListContract2.TaskListView)mView).onGetTaskListComplete();
                        }
                    }
                });
    }

    @Override
    public void loadMoreTaskList() {
        // With pageIndex 3 this asks for page 4, and pageIndex becomes 4 only once that page
        // arrives.
        getUserTaskList(pageIndex + 1);
    }

    @Override
    public void refreshTaskList() {
        pageIndex = 1;
        getUserTaskList(pageIndex);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    private HashMap<String, String> buildParams(int pageno) {
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> params = WoWanCommonParams.getCommonParams(mView.getViewActivity(), timestamp);
        params.put("action", "getadlistmine");
        params.put("pageno", String.valueOf(pageno));
        // Both getCommonParams and the sign string use the one timestamp taken above; the signed
        // text comes from the common parameters alone, not from action or pageno.
        String signString = WoWanCommonParams.assembleCommonParamsString(mView.getViewActivity(), timestamp).toString();
        params.put("keycode", WoWanCommonParams.encrypt(signString));
        return params;
    }
}
