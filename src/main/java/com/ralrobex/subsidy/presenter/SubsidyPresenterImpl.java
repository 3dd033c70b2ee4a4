/*
 * Drives the browse-jobs subsidy screen: getJobs loads the list of jobs, and finishJobBrowser
 * reports one job as browsed. Both requests pass through the shared transformer and are bound to
 * the view's lifecycle, so their results stop once the view ends. After a successful report, the
 * job id is appended to the browsed list that SPUtil stores, and only then is the view told, so
 * the stored list is already current when the view reacts.
 */
package com.ralrobex.subsidy.presenter;

import android.text.TextUtils;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.SPUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;
import com.ralrobex.subsidy.api.SubsidyApi;
import com.ralrobex.subsidy.contract.SubsidyContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉取可浏览的岗位，上报浏览完成；上报成功的岗位记入今日已浏览列表（SPUtil，逗号分隔）
 */
public class SubsidyPresenterImpl extends AbsPresenter<SubsidyContract.SubsidyView> implements SubsidyContract.SubsidyPresenter {

    /**
     * Created once per presenter when the field initializer runs, before the constructor body.
     */
    private SubsidyApi subsidyApi = DiscipleHttp.create(SubsidyApi.class);

    public SubsidyPresenterImpl(SubsidyContract.SubsidyView view) {
        super(view);
    }

    @Override
    public void getJobs() {
        // Sent empty, so the request carries no filter.
        Map<String, String> params = new HashMap<>();
        subsidyApi.getBrowseJobs(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<List<WorkEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<WorkEntity>> response) {
                        List<WorkEntity> jobs = response.getData();
                        // A null list is replaced with an empty one, so the view never receives
                        // null.
                        mView.onGetJobsSuccess(jobs == null ? new ArrayList<WorkEntity>() : jobs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base ToastObserver error handling, then hides the progress,
                        // because no success callback will follow to end the loading state.
                        super.onError(e);
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void finishJobBrowser(final String partJobId) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);
        subsidyApi.finishJobBrowser(params)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<String>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Appends with a comma unless nothing is stored yet. With "12" stored and
                        // id 34, the result is "12,34"; with nothing stored, it is "34".
                        // Duplicates are not checked, so reporting the same id twice stores it
                        // twice. Failures reach only the base ToastObserver handling.
                        String browsed = SPUtil.getTodayHasBrowserJobs(mView.getViewActivity());
                        SPUtil.setTodayHasBrowserJobs(mView.getViewActivity(),
                                TextUtils.isEmpty(browsed) ? partJobId : browsed + "," + partJobId);
                        mView.onFinishJobBrowserSuccess(partJobId);
                    }
                });
    }
}
