/*
 * Drives the job home screen: it builds module requests, sends them through JobApiService and
 * CustomJobApi, and passes parsed results to the HomeContract.View2 view. A refresh fetches the
 * header modules, today's picks and the first job page together; when today's picks come from
 * module 1003 their job ids are kept, and later pages send them back as existsJobIds. Several A/B
 * switches choose between resource module 1124 and older module ids, and the chosen id is stored
 * in a field so the response callback reads the matching entry. Applying chains
 * getApplyValidateState into confirmDelivery, and signing chains getBossAccountIdId into
 * getSignInProtocol, with the view's progress shown at the start and hidden when the chain ends.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.control.AbTestSwitch;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.CashSubsidyInfoEntity;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.RegionCache;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.jobs.homepage.bean.HelpCashShareBean;
import com.obdatix.customer.jobs.job.event.JobApplyEvent;
import com.obdatix.customer.jobs.job.contract.HomeContract;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.RecommendCustomJobResp;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.customer.jobs.job.util.SignInTracker;
import com.obdatix.disciplehttp.HttpClient;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qtracker.QTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Keeps per-screen state between calls: the module ids chosen for the latest requests, the job ids
 * already shown at the top of the page, and the retry counters of the activity pop-up request.
 * Every callback reaches the screen through mView.
 */
public class HomePresenter extends BasePresenter<HomeContract.View2> implements HomeContract.Presenter  {
    private String keyword = "";
    private String source = "";
    private String jobType = "";
    private String sortType = "0";
    private int currentPage;

    /**
     * The same size is used for the first page and for every load-more page, so the paging stays
     * consistent across requests.
     */
    private int pageSize = 20;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String extraParam;
    /**
     * The retry counter and delay live on the presenter rather than in one request, so the count
     * of attempts carries over between calls of getActivityPopStatus.
     */
    private int maxRetryCount = 3;
    private int retryCount = 0;
    private int retryDelay = 0;
    /**
     * Filled from today's picks during a refresh and joined into the existsJobIds parameter of
     * job-list requests, so those jobs can be excluded from the list pages.
     */
    private List<Long> existingJobIds = new ArrayList<>();

    /**
     * Each of these holds the module id picked for the latest request of its kind, and the
     * matching callback uses it as the key into the response SparseArray; home list and load-more
     * keep separate fields so one cannot overwrite the other's key while both are in flight.
     */
    private int recommendRequestId = 1011;
    private int moreRequestId = 1011;
    private int todayRequestId = 1003; // 今日热门模块id，默认1003
    /**
     * Both service proxies are created once per presenter; a few methods below create a fresh
     * JobApiService instead of using this one.
     */
    private JobApiService jobApiService = HttpClient.create(JobApiService.class);
    private CustomJobApi customJobService = HttpClient.create(CustomJobApi.class);

    /**
     * The defaults are set right after the base class stores the view, so the fields are ready
     * before any request method runs.
     */
    public HomePresenter(HomeContract.View2 view) {
        super(view);
        initDefaults();
    }

    /**
     * Overrides the declared initial values: sortType ends up "" instead of "0", and source
     * becomes "4".
     */
    private void initDefaults() {
        source = "4";
        currentPage = 1;
        jobType = "";
        sortType = "";
    }

    /**
     * Runs only while the view still has an activity, since the A/B switches, the city id and
     * every observer below read mView.getViewActivity().
     */
    @Override
    public void performHomeInfo() {
        if (mView.getViewActivity() != null) {
            Map<String, String> params = buildParams(1, pageSize);
            if (ModuleControl.isHiddenAd(mView.getViewActivity(), 29)) {
                loadHomeData(params, null);
            } else {
                loadHomeData(params, null);
            }

        }
    }

    /**
     * The ads list is not used to build requests; it is only passed through to showJobList
     * alongside the first page of jobs.
     */
    private void loadHomeData(Map<String, String> params, List<TTNativeExpressAd> ads) {
        refreshVideoAdCount();
        // These three module ids are read back by number in onResult (1077 head, 1078 resources,
        // 1008 new resources), so the ids here and there must change together.
        GeneralModule headers = new GeneralModule();
        headers.addModule(1077L);
        headers.addModule(1008L);
        headers.addModule(1078L);
        // 今日热门接口切换
        Map<String, String> positionParams = new HashMap<>();
        // With switch value "2", today's picks come from module 1124 with positional parameters;
        // any other value uses module 1003 with a poolType. todayRequestId records the choice for
        // onResult.
        if ("2".equals(AbTestSwitch.getTodayRecommendJobABTest(mView.getViewActivity()))) {
            positionParams.put("pageType", String.valueOf(4));  //页面类型
            positionParams.put("positionIdFir", String.valueOf(1001));    //一级资源id
            // The second-level position depends on the today activity type: for example a type of
            // 11 sends "1013", any other type sends "1006".
            positionParams.put("positionIdSec", ModuleControl.getTodayActivityType(mView.getViewActivity()) == 11 ?
                    String.valueOf(1013L) : String.valueOf(1006L));  //二级资源id
            headers.addModule(1124L, positionParams);
            todayRequestId = 1124;
        } else {
            positionParams.put("poolType", ModuleControl.getTodayActivityType(mView.getViewActivity()) + "");
            headers.addModule(1003L, positionParams);
            todayRequestId = 1003;
        }

        GeneralModule moduleRequest = new GeneralModule();//全部兼职列表
        // The existing ids are appended before the module is chosen, so both the 1011 and 1124
        // variants carry the same existsJobIds value.
        appendExistingJobIds(params);

        if ("2".equals(AbTestSwitch.getRecommendJobABTest(mView.getViewActivity()))) { // 兼职列表接口切换
            params.put("pageType", String.valueOf(1));
            params.put("positionIdFir", String.valueOf(1030));
            params.put("positionIdSec", String.valueOf(1001));
            moduleRequest.addModule(1124L, params);
            recommendRequestId = 1124;
        } else {
            moduleRequest.addModule(1011L, params);
            recommendRequestId = 1011;
        }
        // The two module requests run side by side and merge into one stream, so onResult runs
        // once per response, in whichever order they arrive, and onComplete only after both have
        // finished.
        composeDefault(
                Observable.merge(
                        jobApiService.getModuleList(headers.getModuleJsonData()),
                        jobApiService.getModuleList(moduleRequest.getModuleJsonData())
                )
        ).compose(mView.bindToLifecycle())
                .subscribe(new ResponseDataObserver<HomePageModleEntry>(mView.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<BaseResponse> result) {
                        // The job-list request carries a single module while the header request
                        // carries four, so a result of size 1 is taken to be the job list.
                        if (result.size() == 1) {
                            // recommendRequestId was set before subscribing, so this looks up 1011
                            // or 1124 to match the module that was actually requested.
                            WorkListEntity baseResponse = BasePresenter.getRespCast(result.get(recommendRequestId));
                            if (baseResponse != null) {
                                List<WorkEntity> contentList = baseResponse.getResults();
                                // A null list leaves the view untouched, while an empty list
                                // switches it to the empty-list state.
                                if (null != contentList) {
                                    if (contentList.size() > 0) {
                                        mView.showJobList(baseResponse.getResults(), ads, baseResponse.isEnd());
                                    } else {
                                        mView.showEmptyJobList();
                                    }
                                }
                            }
                        } else {
                            existingJobIds.clear();// 刷新时清除已有岗位id，避免影响加载更多
                            mView.showHead(BasePresenter.getRespCast(result.get(1077)));
                            mView.showRes(BasePresenter.getRespCast(result.get(1078)));
                            mView.showNewRes(BasePresenter.getRespCast(result.get(1008)));
                            // Only the 1003 format exposes JumpEntity resources with business ids,
                            // so existingJobIds is refilled in that branch only; with 1124 the
                            // list stays empty after the clear above.
                            if (todayRequestId == 1003) {
                                TodayResp todayResp = BasePresenter.getRespCast(result.get(todayRequestId));
                                mView.showTodayJob(todayResp);
                                if (todayResp != null && !CollectionUtils.isEmpty(todayResp.resources)) {
                                    for (JumpEntity entity : todayResp.resources) {
                                        existingJobIds.add(entity.businessId);
                                    }
                                }
                            } else if (todayRequestId == 1124) {
                                WorkListEntity todayResp = BasePresenter.getRespCast(result.get(todayRequestId));
                                if (todayResp != null && todayResp.getResults() != null && todayResp.getResults().size() > 0) {
                                    mView.showTodayJob(todayResp.getResults());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.refreshComplete();
                        mView.showEmpty();
                        ToastUtils.showCustomizeToast(mView.getViewActivity(), "刷新失败");
                        if (e instanceof BadNetException) {
                            if (400 == ((BadNetException) e).getCode()) {
                                PhoneUtils.warningApiSignFailed();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Refresh state and layout are updated here, after both merged responses
                        // have been handled, rather than after each one.
                        super.onComplete();
                        mView.refreshComplete();
                        mView.updateVLayout();
                    }
                });
//            ── 珍 藏 精 品 ──
        composeDefault(
                jobApiService.getPerfectList(new HashMap<>()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<JumpEntity>>>(mView.getViewActivity()) {
                    // The premium list is a separate request outside the merged stream, so it can
                    // finish before or after the module responses.
                    @Override
                    public void onNext(BaseResponse<List<JumpEntity>> baseResponse) {
                        if (baseResponse != null) {
                            mView.showPerfectRes(baseResponse.getData());
                            // 精品的应答可能晚于模块列表到达，到达后也要刷新布局
                            mView.updateVLayout();
                        }
                    }

                    // Overridden with an empty body, so nothing is done on completion of the
                    // premium request.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Applies the shared DefaultTransformer to turn the raw Retrofit Response stream into a stream
     * of its body type R, bound to the current activity.
     */
    protected <R extends BaseResponse> Observable<R> composeDefault(Observable<Response<R>> origin) {
        return origin.compose(new DefaultTransformer<>(mView.getViewActivity()));
    }

    @Override
    public void refreshVideoAdCount() {
    }

    public void loadAd() {
    }

    /**
     * Disposes the composite at most once, guarded by isDisposed.
     */
    public void destroy() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
    /**
     * Recommendations are requested only when module 9 is not hidden and the stored flag says they
     * have not been shown yet; otherwise the method does nothing.
     */
    @Override
    public void performRecommendJob() {
        if(!ModuleControl.isHidden(mView.getViewActivity(), 9)&&!SPUtil.isRecommendJobShowed(mView.getViewActivity())){
            // Switch value "2" asks module 1124 with page type 5 and positions 2005/1002; other
            // values call the custom-job recommendation endpoint instead.
            if ("2".equals(AbTestSwitch.getNewRecommendJobABTest(mView.getViewActivity()))){
                GeneralModule moduleRequest = new GeneralModule();
                Map<String, String> params = new HashMap<>();
                params.put("pageType", String.valueOf(5));  //页面类型
                params.put("positionIdFir", String.valueOf(2005));    //一级资源id
                params.put("positionIdSec", String.valueOf(1002));
                moduleRequest.addModule(1124L, params);
                HttpClient.create(JobApiService.class).getModuleList(moduleRequest.getModuleJsonData())
                        .compose(new DefaultTransformer<>(mView.getViewActivity()))
                        .compose(mView.bindToLifecycle())
                        .subscribe(new ResponseDataObserver<HomePageModleEntry>(mView.getViewActivity()) {
                            @Override
                            public void onResult(SparseArray<BaseResponse> result) {
                                WorkListEntity workListResponse = BasePresenter.getRespCast(result.get(1124));
                                if (workListResponse != null && workListResponse.getResults() != null && workListResponse.getResults().size() > 0) {
                                    mView.showRecommendJob(workListResponse.getResults());
                                }
                            }
                        });
            }else{
                // The stored profession is sent as text next to lableNewFlag "true"; the result's
                // list is handed to the same showRecommendJob as the 1124 path.
                Map<String, String> map = new HashMap<>();
                map.put("profession", SPUtil.getCustomJobInfo(mView.getViewActivity()).getProfession() + "");
                map.put("lableNewFlag",String.valueOf(true));
                composeDefault(jobApiService.getRecommendCustomJobs(map)).subscribe(new BaseObserver<BaseResponse<RecommendCustomJobResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RecommendCustomJobResp> recommendCustomJobRespBaseResponse) {
                        if (recommendCustomJobRespBaseResponse != null&&recommendCustomJobRespBaseResponse.getData()!=null) {
                            mView.showRecommendJob(recommendCustomJobRespBaseResponse.getData().getList());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }
    /**
     * Only a non-null profile marked complete is uploaded first; either way performRecommendJob
     * runs afterwards, so recommendations are requested with the profile already saved when there
     * is one.
     */
    @Override
    public void performUpdateCustomJobInfo(CustomJobResp resp) {
        if (resp != null && resp.isComplete()) {
            Map<String, String> update = new HashMap<>();
            update.put("sex", resp.getSex());
            update.put("birthday", resp.getBirthday());
            update.put("profession", resp.getProfession() + "");
            composeDefault(customJobService.updateCustomJobInfo(update)).subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                @Override
                public void onNext(BaseResponse o) {
                }

                @Override
                public void onComplete() {
                    // Recommendations are requested from onComplete, after the update request has
                    // finished, rather than from onNext.
                    performRecommendJob();
                }
            });

        } else {
            performRecommendJob();
        }

    }
    /**
     * Fetches a text value and, when it is non-empty, hands it to RegionCache.clipboardCopyText
     * with the current activity; empty or missing data is ignored.
     */
    @Override
    public void performTaoCMD() {
        composeDefault(jobApiService.getTaoCMD(new HashMap<>())).compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<String>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response != null && !StringUtils.isEmpty(response.getData())) {
                            RegionCache.clipboardCopyText(mView.getViewActivity(), response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Requests module 1089 alone and passes its parsed entry to showActivityPop; failed attempts
     * are retried with a growing delay.
     */
    @Override
    public void getActivityPopStatus() {
        GeneralModule moduleRequest = new GeneralModule();
        moduleRequest.addModule(1089L);
        // retryWhen resubscribes to the whole composed request each time the inner stream emits,
        // and gives up when it emits an error.
        composeDefault(jobApiService.getModuleList(moduleRequest.getModuleJsonData())).compose(mView.bindToLifecycle()).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // 最多重试maxRetryCount次，每次延迟递增1s
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // Delay is (retryCount × 1000) + 1000 ms: the first failure waits 2000 ms,
                        // the second 3000 ms, the third 4000 ms; a fourth failure produces the
                        // error below and ends the stream.
                        if (retryCount < maxRetryCount) {
                            retryCount++;
                            retryDelay = (retryCount * 1000) + 1000;
                            return Observable.just(1).delay(retryDelay, TimeUnit.MILLISECONDS);

                        } else {
                            return Observable.error(new Throwable("重试次数已超过设置次数 = " + retryCount + "，即 不再重试"));
                        }

                    }
                });
            }
        }).subscribe(new ResponseDataObserver<HomePageModleEntry>(mView.getViewActivity()) {

            // Reached only after a successful attempt; the entry is read by its module id 1089.
            @Override
            public void onResult(SparseArray<BaseResponse> sparseArray) {

                mView.showActivityPop(BasePresenter.getRespCast(sparseArray.get(1089)));
            }


            // Left empty, so once retries are exhausted the error is dropped and no pop-up is
            // shown.
            @Override
            public void onError(Throwable t) {

            }

        });
    }

    /**
     * The job id is sent both as partJobId and as the single-item partJobIds value; on success the
     * flow moves on to confirmDelivery with the same arguments.
     */
    @Override
    public void getApplyValidateState(long partId, boolean isJumpToSuccessPage, int requestCode) {
        String uniqueCode = "" + partId;

        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partId);
        map.put("partJobIds", uniqueCode);
        jobApiService.applyJobAppValidate(map)
                .compose(new DefaultTransformer<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                        return code == null;
                    }
                })
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // Progress is shown when the request is subscribed and hidden on failure,
                    // error or completion; on success it is left for confirmDelivery to hide.
                    mView.showProgress();
                })
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseParam> response) {
                        if (response != null) {
                            if (response.getSuccess()) {
                                ApplyResponseParam params = response.getData();
                                if (params != null && params.getRemainingApplyCount() != -1) {
                                    String.format(mView.getViewActivity().getResources().getString(R.string.remaining_apply_count),
                                            String.valueOf(params.getRemainingApplyCount()));
                                }
                                confirmDelivery(partId, isJumpToSuccessPage, requestCode);
                            } else {
                                mView.hideProgress();
                                // Code 4064 opens the basic-info editor with the job id and the
                                // returned data, using the caller's requestCode so the screen can
                                // resume the apply after editing; other failure codes only show
                                // the server message.
                                if (response.getCode() == 4064) {
                                    ToastUtils.showShortStr("请先完善基本信息");
                                    ApplyResponseParam params = response.getData();
                                    WorkDetailEntity mDetailEntity = new WorkDetailEntity();
                                    mDetailEntity.setPartJobId(partId);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("detail", mDetailEntity);
                                    bundle.putSerializable("info", params);
                                    bundle.putBoolean("isJumpToSuccessPage", true);
                                    RouterBuilder.newInstance("/jobs/register_edit")
                                            .withBundle(bundle)
                                            .navigation((Activity) mView.getViewActivity(), requestCode);
                                } else {
                                    ToastUtils.showShortStr(response.getMsg());
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Submits the application; on success it notifies other screens, records the sign event, and
     * matches the returned job entry to build the success screen arguments.
     */
    @Override
    public void confirmDelivery(long partId, boolean isJumpToSuccessPage, int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("partJobId", "" + partId);
        // eventId is added only when the whole tracker chain down to a non-empty event id is
        // present; otherwise the request goes without it.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            param.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        param.put("partJobIds", partId + "");
        jobApiService.jobApply(param)
                .compose(mView.bindToLifecycle())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()) {
                    // The event is posted and the sign event recorded before the result is
                    // inspected, so both happen for every successful reply.
                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> response) {
                        // 通知兼职清单刷新
                        QEventBus.getEventBus().post(new JobApplyEvent());
                        // 打点
                        SignSuccessActivity.uploadSignSuccessEvent(partId);

                        ApplyResponseEntity signInResponse = response.getData();
                        // The server message is copied into the response object as its tips, so
                        // the success screen receives it with applyResponse.
                        signInResponse.setTips(response.getMsg());
                        ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("applyResponse", signInResponse);
                        // Entries are scanned in order and the first whose job id, as text, equals
                        // partId is used; for partId 42 only an entry with getPartJobId() 42
                        // matches.
                        if (signInResponse.getPartJobList() != null && signInResponse.getPartJobList().size() > 0) {
                            for (ApplyResponseEntity.PartJobList partJobList : signInResponse.getPartJobList()) {
                                // A null entry returns from onNext at once, so later entries are
                                // not checked and onSignSuccess is not called.
                                if (partJobList == null) {
                                    return;
                                }
                                if (("" + partId).equals(String.valueOf(partJobList.getPartJobId()))) {
                                    long applyPartJobId = partJobList.getPartJobApplyId();
                                    dialogInfo.setLogo(partJobList.getCompanyLogo());
                                    dialogInfo.setDialogName(partJobList.getCompanyName());
                                    mBundle.putSerializable("dialogInfo", dialogInfo);
                                    mBundle.putString("companyUuid", "" + partJobList.getCompanyId());

                                    // The success screen is opened with request code 102, while
                                    // the caller's requestCode is still passed to onSignSuccess
                                    // whether or not the screen was opened.
                                    if (isJumpToSuccessPage) {
                                        RouterBuilder.newInstance("/jobs/sign_success")
                                                .withSerializable("applyResponse", signInResponse)
                                                .withSerializable("dialogInfo", dialogInfo)
                                                .withString("companyUuid", "" + partJobList.getCompanyId())
                                                .withLong("mainPartJobId", partJobList.getPartJobId())
                                                .withLong("mainPartJobApplyId", applyPartJobId)
                                                .navigation((Activity) mView.getViewActivity(),
                                                        102);
                                    }
                                    mView.onSignSuccess(requestCode);
                                    break;
                                }
                            }
                        }
                    }

                    // Business and blacklist errors show their own message as a toast; for any
                    // other error the message is only recorded, without a toast.
                    @Override
                    public void onError(Throwable t) {
                        String message;
                        if (t instanceof BusinessException) {
                            BusinessException exception = (BusinessException) t;
                            message = exception.getMsg();
                            ToastUtils.showShortStr(exception.getMsg());
                        } else if (t instanceof BlackListException) {
                            BlackListException exception = (BlackListException) t;
                            message = exception.getMsg();
                            ToastUtils.showShortStr(exception.getMsg());
                        } else {
                            message = t.getMessage();
                        }
                        // Every failure is recorded with the job id and the chosen message before
                        // progress is hidden.
                        SignInTracker.signInFailedTrace(partId, message);
                        mView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Loads one premium job by id under the loading dialog and opens its pop-up only when data is
     * present.
     */
    @Override
    public void fetchPerfectDetail(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        composeResponse(jobApiService.getPerfectJobDetail(params))
                .compose(loadingDialog())
                .subscribe(new ToastObserver<BaseResponse<PerfectJobDetailResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<PerfectJobDetailResp> response) {
                        if (response.getData() != null) {
                            mView.showPerfectDetailPop(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the redParticipate value to helpCashCommit and calls helpCommitSuccess only when the
     * reply is non-null and marked successful.
     */
    @Override
    public void getHelpCashShareData(String redParticipate) {
        Map<String, String> params = new HashMap<>();
        params.put("redParticipate",redParticipate);

        composeResponse(jobApiService.helpCashCommit(params))
                .compose(loadingDialog())
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response!=null&&response.getSuccess()) {
                            mView.helpCommitSuccess();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the redParticipate value to getHelpCashShareData and shows the share dialog only when
     * the reply carries data.
     */
    @Override
    public void helpCommit(String redParticipate) {
        Map<String, String> params = new HashMap<>();
        params.put("redParticipate",redParticipate);

        composeResponse(jobApiService.getHelpCashShareData(params))
                .subscribe(new BaseObserver<BaseResponse<HelpCashShareBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<HelpCashShareBean> response) {
                        if (response.getData()!=null) {
                            mView.showHelpCashDialog(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Final step of the sign chain started in getBossAccountIdId: the protocol and the original
     * arguments go to onSignInProtocol, and progress is hidden on completion or error.
     */
    public void getSignInProtocol(String partJobId, String acid, boolean isJumpToSuccessPage, int requestCode) {
        HttpClient.create(JobApiService.class).getSignInProtocol(partJobId, acid)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<SignInProtocolResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse<SignInProtocolResp> response) {
                        if (response.getData() != null) {
                            mView.onSignInProtocol(response.getData(), partJobId, isJumpToSuccessPage, requestCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideProgress();
                    }
                });
    }

    /**
     * First step of the sign chain: loads the job detail to read the company's boss account id,
     * then passes it to getSignInProtocol as acid.
     */
    @Override
    public void getBossAccountIdId(String partId, boolean isJumpToSuccessPage, int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("partJobId", partId);
        map.put("clickList", "common");
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            map.put("positionId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        // Progress is shown here and left visible on success, since getSignInProtocol hides it
        // when the chained request ends.
        mView.showProgress();
        composeDefault(jobApiService.getPartJobDetail(map)).compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<WorkDetailEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse<WorkDetailEntity> response) {
                        if (response.getData() != null) {
                            // The boss account id is read through getCompany() and passed on
                            // unchanged.
                            String bossAcctid =  response.getData().getCompany().getBossAccountId();
                            getSignInProtocol(partId, bossAcctid, isJumpToSuccessPage, requestCode);
                        }
                    }

                    // Empty so that progress stays visible while the chained protocol request is
                    // still running.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.hideProgress();
                    }
                });
    }
    /**
     * Requests one more job page with the same module choice as the refresh and the ids collected
     * from today's picks.
     */
    @Override
    public void loadMoreJobList(int page) {
        GeneralModule moduleRequest = new GeneralModule();
        Map<String, String> params = buildParams(page, pageSize);
        appendExistingJobIds(params);
        // Must follow the same A/B rule as loadHomeData so later pages come from the same module
        // as the first page.
        if ("2".equals(AbTestSwitch.getRecommendJobABTest(mView.getViewActivity()))) {
            params.put("pageType", String.valueOf(1));
            params.put("positionIdFir", String.valueOf(1030));
            params.put("positionIdSec", String.valueOf(1001));
            moduleRequest.addModule(1124L, params);
            moreRequestId = 1124;
        } else {
            moduleRequest.addModule(1011L, params);
            moreRequestId = 1011;
        }

        composeDefault(jobApiService.getModuleList(moduleRequest.getModuleJsonData()))
                .compose(mView.bindToLifecycle()).subscribe(new ResponseDataObserver<HomePageModleEntry>(mView.getViewActivity()) {
            // On failure the view gets an empty list flagged as the end, so the list stops loading
            // further pages.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                t.printStackTrace();
                mView.showMoreJobList(new ArrayList<>(), true);
            }

            @Override
            public void onResult(SparseArray<BaseResponse> result) {
                // moreRequestId was set before subscribing, so the entry is read under the module
                // id that was requested.
                WorkListEntity baseResponse = BasePresenter.getRespCast(result.get(moreRequestId));
                if (baseResponse != null) {
                    List<WorkEntity> contentList = baseResponse.getResults();
                    mView.showMoreJobList(contentList, baseResponse.isEnd());
                }
            }
        });

    }
    /**
     * Saves the protocol for the given acid; the reply is ignored and errors are only printed.
     */
    @Override
    public void saveUserProtocol(String acid) {
        HttpClient.create(JobApiService.class).saveUserProtocol(acid)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }

    /**
     * Requests cash subsidy info with no parameters and reports either success with its data or
     * failure to the view.
     */
    @Override
    public void getCashSubsidyInfo() {
        HashMap<String,String> map = new HashMap<>();
        composeDefault(jobApiService.getCashSubsidyInfo(map))
                .subscribe(new BaseObserver<BaseResponse<CashSubsidyInfoEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CashSubsidyInfoEntity> response) {
                        // Success requires a live activity, a non-null reply and a true success
                        // flag; any other reply reports failure.
                        if (mView.getViewActivity() != null && response != null && response.getSuccess()) {
                            mView.onGetCashSubsidyInfoSuccess(response.getData());
                        } else {
                            if (mView != null) {
                                mView.onGetCashSubsidyInfoFailed();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mView != null) {
                            mView.onGetCashSubsidyInfoFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Joins the stored ids into a comma-separated existsJobIds value, skipping null entries;
     * nothing is added when the list is empty.
     */
    private void appendExistingJobIds(Map<String, String> params) {
        if (existingJobIds!=null && existingJobIds.size()>0){
            StringBuilder builder = new StringBuilder();
            for (Long id : existingJobIds){
                if (id!=null) {
                    // Each id is followed by a comma and the last comma is removed below, so ids
                    // [12, null, 34] become "12,34".
                    builder.append(id.toString() + ",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            params.put("existsJobIds", builder.toString());
        }
    }

    private static final String SHOW_NATIVE_EXPRESS = "showNativeExpress";
    private static final String DEFAULT_VALUE = "0";
    /**
     * Builds the base paging parameters as strings; page 2 gives pageNum "2" and pageSize "20",
     * plus the stored city id as actualTownId. Callers add module-specific keys to the returned
     * map.
     */
    @NotNull
    private Map<String, String> buildParams(int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");
        params.put("pageSize", pageSize + "");
        params.put("actualTownId", SPUtil.getLocationCityId(mView.getViewActivity()) + "");

        return params;
    }

}
