/*
 * Drives the apply, favourite and recommendation flows of a job-detail screen, reaching the screen
 * only through mView cast to T. Applying always goes in two steps: a getApplyValidateState
 * overload checks eligibility and, on success, calls the matching confirmDelivery overload, which
 * posts the apply and may open the sign-success page. There are two such pairs, one for a single
 * job id and one for a dialog that carries several job ids in a SparseArray. setBundle must run
 * before the multi-job apply so its source fields and algorithmStrategyId are set.
 * getSignInProtocol stores userProtocol, which getMultiJobItems passes on and saveUserProtocol
 * posts. noticeTimer keeps two disposables that destroy cancels.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.control.AbTestSwitch;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.common.util.BroadcastUtils;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.jobs.job.contract.WorkDetailContract;
import com.obdatix.customer.jobs.job.entity.ApplyRequestEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.SignInProtocolEntity;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.entity.WorkListEntity;
import com.obdatix.customer.jobs.job.event.JobApplyEvent;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.customer.jobs.job.util.SignInTracker;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qtracker.QTracker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Every request below is composed with the view's bindToLifecycle, so its lifetime follows the
 * view. Results always come back to the view through casts of mView to T.
 */
public class JobApplyPresenter<T extends WorkDetailContract.View2<?>> extends AbsPresenter<T> implements WorkDetailContract.Presenter {

    /**
     * Slept on an io thread by the first stage of noticeTimer before the notice is shown.
     */
    private static final int SHOW_NOTICE_DELAY_MS = 5000;//显示通知弹窗的延时
    /**
     * Slept by the second stage of noticeTimer, which starts only after showNotice has run, so a
     * notice stays up about this long.
     */
    private static final int HIDE_NOTICE_DELAY_MS = 3000;//自动隐藏通知弹窗的延时

    /**
     * Set in onSubscribe of the show stage so destroy can cancel a pending show; stays null if
     * noticeTimer never ran.
     */
    private Disposable noticeShowDisposable;
    /**
     * Set only once the show stage has emitted; a second noticeTimer call replaces the earlier
     * value.
     */
    private Disposable noticeHideDisposable;
    /**
     * Replaced by setBundle and sent only by the multi-job confirmDelivery; the single-job apply
     * leaves it out.
     */
    private String applySourceType = "OTHER"; //通用默认值
    /**
     * setBundle reads this with getInt, so an absent key leaves 0, the same as this default.
     */
    private int applyTypeId = 0; //投递来源通用类型id
    /**
     * Null until setBundle runs. It is reported with success events and also forwarded to
     * register_edit so that screen can finish the apply with the same id.
     */
    private String algorithmStrategyId;//算法ID

    /**
     * 用户报名协议
     */
    private SignInProtocolEntity userProtocol;

    public JobApplyPresenter(T t) {
        super(t);
    }

    /**
     * No start-up work; every request here begins only when the view calls one of the methods
     * below.
     */
    @Override
    public void task() {

    }

    /**
     * Shows progress on subscribe and hides it when the request ends; onComplete then hands the
     * result to checkApplyStatus.
     */
    @Override
    public void getMultiJobItems(String partJobId, Bundle bundle, boolean isJumpToSuccessPage) {
        // bindToLifecycle is applied before DefaultTransformer, so the lifecycle binding wraps the
        // raw Retrofit response stream.
        Observable<Response<BaseResponse<PartJobRecommend>>> observable = DiscipleHttp.create(JobApiService.class).getMultiJobItems(partJobId);
        observable.compose(((T) mView).bindToLifecycle())
                .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ((T) mView).showProgress();
                    }
                }).subscribe(new ToastObserver<BaseResponse<PartJobRecommend>>(((T) mView).getViewActivity()) {
            // The data is passed as is, so the view must cope with a null recommendation.
            @Override
            public void onNext(BaseResponse<PartJobRecommend> partJobRecommendBaseResponse) {
                ((T) mView).setMultiJobItems(partJobRecommendBaseResponse.getData());
            }

            // super.onError keeps the base observer's own handling. checkApplyStatus is not
            // reached on error, so the apply check never runs after a failed load.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((T) mView).hideProgress();
            }

            // Only a stream that completes moves on to checkApplyStatus. userProtocol is whatever
            // the last getSignInProtocol stored, and null if none has arrived.
            @Override
            public void onComplete() {
                ((T) mView).hideProgress();
                ((T) mView).checkApplyStatus(bundle, isJumpToSuccessPage, userProtocol);
            }
        });
    }


    /**
     * 工作详情，报名之前先调用该接口验证
     *
     * @param partJobId <p>兼职ID<p/>
     */
    @Override
    public void getApplyValidateState(long partJobId, final boolean isJumpToSuccessPage, final int requestCode) {
        // The single-job call sends the same id under both keys, e.g. 123 gives partJobId "123"
        // and partJobIds "123", with no trailing comma, unlike the multi-job overload.
        String tempPartJobIds = partJobId + "";
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId + "");
        params.put("partJobIds", tempPartJobIds);
        Observable<Response<BaseResponse<ApplyResponseParam>>> applyJobAppValidate = DiscipleHttp.create(JobApiService.class).applyJobAppValidate(params);
        // isErrorResponse reports an error only when the code is null, so a response that carries
        // any code, even a failed one, is left to onNext, which branches on getSuccess and
        // getCode.
        applyJobAppValidate.compose(new DefaultTransformer<BaseResponse<ApplyResponseParam>>(((T) mView).getViewActivity()) {
            @Override
            public boolean isErrorResponse(Integer code, String msg, Boolean isToastMsg) {
                return code == null;
            }
        })
                .compose(((T) mView).bindToLifecycle())
                .doOnSubscribe(disposable -> ((T) mView).showProgress())
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(((T) mView).getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseParam> response) {
                        // A null response does nothing here; onComplete still hides the progress.
                        if (response != null) {
                            if (response.getSuccess()) {
                                ApplyResponseParam applyResponseParam = response.getData();
                                if (applyResponseParam != null && applyResponseParam.getRemainingApplyCount() != -1) {
                                    String sufficient = String.format(((T) mView).getViewActivity().getResources().getString(R.string.remaining_apply_count), String.valueOf(applyResponseParam.getRemainingApplyCount()));
                                }
                                // Validation passed, so the actual apply is posted with the same
                                // id, flag and request code.
                                confirmDelivery(partJobId, isJumpToSuccessPage, requestCode);
                            } else {
                                ((T) mView).hideProgress();
                                // On 4064 the user is told to complete basic information and is
                                // sent to register_edit. That screen gets a WorkDetailEntity
                                // holding only the job id, the response data as info, and
                                // isJumpToSuccessPage set to true whatever the caller passed.
                                if (response.getCode() == 4064) {
                                    ToastUtils.showShortStr("请先完善基本信息");
                                    ApplyResponseParam info = response.getData();
                                    WorkDetailEntity entity = new WorkDetailEntity();
                                    entity.setPartJobId(partJobId);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("detail", entity);
                                    bundle.putSerializable("info", info);
                                    bundle.putBoolean("isJumpToSuccessPage", true);
                                    // Started for a result with the caller's requestCode, so the
                                    // calling screen can react once the profile is saved.
                                    RouterBuilder.newInstance("/jobs/register_edit").withBundle(bundle).navigation((Activity) ((T) mView).getViewActivity(), requestCode);
                                } else {
                                    // Any other failure code shows the server message and does not
                                    // apply.
                                    ToastUtils.showShortStr(response.getMsg());
                                }
                            }
                        }


                    }

                    // Hides the progress shown in doOnSubscribe, since onComplete does not run
                    // after an error.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ((T) mView).hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        ((T) mView).hideProgress();
                    }

                });
    }

    /**
     * 直接报名接口
     *
     * @param partJobId
     * @param isJumpToSuccessPage
     */
    @Override
    public void confirmDelivery(final long partJobId, boolean isJumpToSuccessPage, int requestCode) {
        // Posts the apply for one job. The request holds partJobId and partJobIds with the same
        // value, plus the tracker event id when one is present.
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId + "");

        // Each link of the tracker chain is checked before use, and eventId is sent only when it
        // is non-empty. Otherwise the key is left out rather than sent blank.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            params.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        params.put("partJobIds", partJobId + "");
        DiscipleHttp.create(JobApiService.class).jobApply(params)
                .compose(((T) mView).bindToLifecycle())
                .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(((T) mView).getViewActivity()) {
                    // The JobApplyEvent is posted and the success event uploaded before anything
                    // else, so listeners learn of the apply even if no matching entry is found
                    // below.
                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> response) {
                        QEventBus.getEventBus().post(new JobApplyEvent());
                        SignSuccessActivity.uploadSignSuccessEvent(partJobId);

                        ApplyResponseEntity info = response.getData();
                        // For this overload the tips shown later come from the response message;
                        // the multi-job overload uses the prompt field instead.
                        info.setTips(response.getMsg());
                        ChooseDialogInfoEntity chooseDialogInfoEntity = new ChooseDialogInfoEntity();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("applyResponse", info);
                        // Looks for the returned entry for the job that was applied to. Ids are
                        // compared as strings, e.g. a requested 123 matches an entry whose
                        // getPartJobId is 123 because both become "123".
                        if (info.getPartJobList() != null && info.getPartJobList().size() > 0) {
                            for (ApplyResponseEntity.PartJobList entity : info.getPartJobList()) {
                                if (null == entity) {
                                    return;
                                }
                                String partId = partJobId + "";
                                if (partId.equals(String.valueOf(entity.getPartJobId()))) {
                                    long mainPartJobApplyId = entity.getPartJobApplyId();
                                    // The dialog's logo and name come from the matched response
                                    // entry, because this overload has no WorkDetailEntity to read
                                    // them from.
                                    chooseDialogInfoEntity.setLogo(entity.getCompanyLogo());
                                    chooseDialogInfoEntity.setDialogName(entity.getCompanyName());
                                    bundle.putSerializable("dialogInfo", chooseDialogInfoEntity);
                                    bundle.putString("companyUuid", entity.getCompanyId() + "");
                                    // Only when the caller asked for it is the sign-success page
                                    // opened, with request code 102, the main job id and its apply
                                    // id.
                                    if (isJumpToSuccessPage) {
                                        RouterBuilder.newInstance("/jobs/sign_success")
                                                .withSerializable("applyResponse", info)
                                                .withSerializable("dialogInfo", chooseDialogInfoEntity)
                                                .withString("companyUuid", entity.getCompanyId() + "")
                                                .withLong("mainPartJobId", entity.getPartJobId())
                                                .withLong("mainPartJobApplyId", mainPartJobApplyId)
                                                .navigation((Activity) ((T) mView).getViewActivity(), 102);
                                    }
                                    ((T) mView).onSignSuccess(requestCode);
                                    // Stops at the first match, so onSignSuccess runs at most
                                    // once. If no entry matches, neither the navigation nor
                                    // onSignSuccess happens.
                                    break;
                                }
                            }
                        }
                    }

                    // Replaces the base observer's error handling without calling super. Business
                    // and blacklist errors show their own message, and any other error is only
                    // traced with getMessage, which may be null.
                    @Override
                    public void onError(Throwable throwable) {
                        String msg;
                        if (throwable instanceof BusinessException) {
                            msg = ((BusinessException) throwable).getMsg();
                            ToastUtils.showShortStr(msg);
                        } else if (throwable instanceof BlackListException) {
                            msg = ((BlackListException) throwable).getMsg();
                            ToastUtils.showShortStr(msg);
                        } else {
                            msg = throwable.getMessage();

                        }
                        // Every failure is recorded against the job id, whatever the exception
                        // type.
                        SignInTracker.signInFailedTrace(partJobId, msg);
                        ((T) mView).hideProgress();
                    }

                    // Hides the progress left over from the validate step's showProgress.
                    @Override
                    public void onComplete() {
                        ((T) mView).hideProgress();
                    }
                });
    }


    /**
     * Two stages run one after the other. The first waits SHOW_NOTICE_DELAY_MS off the main thread
     * and then shows the notice on the main thread. Only after that does a second stage wait
     * HIDE_NOTICE_DELAY_MS and hide it.
     */
    @Override
    @SuppressLint("CheckResult")
    public void noticeTimer() {
        // The emitted empty string carries no data; it only gives map a place to block an io
        // thread for the delay.
        Observable.just("")
                .map(s -> {
                    Thread.sleep(SHOW_NOTICE_DELAY_MS);
                    return "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((T) mView).bindToLifecycle())
                .subscribe(new Observer<String>() {
                    // The handle is kept so destroy can cancel the show before it fires.
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeShowDisposable = d;
                    }

                    // The hide stage is created here, inside onNext, so its delay counts from the
                    // moment the notice appears.
                    @Override
                    public void onNext(String showNoticeMsg) {
                        ((T) mView).showNotice();
                        Observable.just("").map(s -> {
                            Thread.sleep(HIDE_NOTICE_DELAY_MS);
                            return "";
                        })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(((T) mView).bindToLifecycle())
                                .subscribe(new Observer<String>() {
                                    // Kept so destroy can cancel the pending hide while the notice
                                    // is up.
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        noticeHideDisposable = d;
                                    }

                                    @Override
                                    public void onNext(String hideNoticeMsg) {
                                        ((T) mView).hideNoticePop();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }

                    // Errors are ignored, so a failed wait just means the notice is never shown.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels only the notice timers. Each handle is null-checked because noticeTimer may never
     * have run or may not have reached the hide stage. Network requests rely on bindToLifecycle
     * instead.
     */
    @Override
    public void destroy() {
        if (noticeShowDisposable != null) {
            noticeShowDisposable.dispose();
        }

        if (noticeHideDisposable != null) {
            noticeHideDisposable.dispose();
        }
    }

    /**
     * Fire-and-forget call with an empty parameter map; the response and completion are ignored.
     */
    @Override
    public void jobFlashFocus() {
        Map<String, String> params = new HashMap<>();
        DiscipleHttp.create(JobApiService.class).jobFlashFocus(params)
                .compose(((T) mView).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response<BaseResponse<Object>>>(((T) mView).getViewActivity()) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResponseL) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 在线报名时的确认投递
     *
     * @param jobList
     * @param isJumpToSuccessPage
     */
    @Override
    public void confirmDelivery(SparseArray jobList, String chooseJobIds, String unChooseJobIds, final WorkDetailEntity detail, ApplyRequestEntity entity, final boolean isJumpToSuccessPage) {
        // Joins the non-null values of jobList in ascending key order, each followed by a comma,
        // e.g. {0:"11", 1:"22"} gives "11,22,". Keys 0, 1 and 2 are read again in onNext to match
        // the returned entries.
        StringBuffer sb = new StringBuffer();
        if (jobList != null && jobList.size() > 0) {
            for (int i = 0; i < jobList.size(); i++) {
                int key = jobList.keyAt(i);
                if (jobList.get(key) != null) {
                    sb.append(jobList.get(key) + ",");
                }
            }
        }

        // sb is always non-null here, so this is always its joined text, which is empty when
        // jobList is null or empty.
        final String partJobIds = sb != null ? sb.toString() : "";
        Map<String, String> params = new HashMap<>();
        // detail must be non-null; its activity and main job id go into every multi-job apply.
        params.put("activityId", detail.getActivityId() + "");
        params.put("partJobId", String.valueOf(detail.getPartJobId()));
        // These are the comma-ended lists built by the validate overload from validateMap and are
        // passed through unchanged.
        params.put("applyRecommendPartJobIds", chooseJobIds);
        params.put("cancelRecommendPartJobIds", unChooseJobIds);

        // These come from setBundle; without it they stay "OTHER" and "0".
        params.put("applySourceType", applySourceType);
        params.put("applyTypeId", String.valueOf(applyTypeId));
        // A non-null entity means the user edited their profile in the dialog, so modifyUserInfo
        // is true and the edited fields go with the apply. Otherwise only modifyUserInfo false is
        // sent.
        if (entity != null) {
            params.put("modifyUserInfo", String.valueOf(true));
            params.put("name", entity.getName());
            params.put("userSex", entity.getSex());
            params.put("birthday", entity.getBirthday());
            params.put("schoolName", entity.getSchoolName());
            params.put("schoolId", entity.getSchoolId());
        } else {
            params.put("modifyUserInfo", String.valueOf(false));
        }

        // Same rule as the single-job apply: the tracker event id is sent only when the whole
        // chain exists and the id is non-empty.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            params.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        params.put("partJobIds", partJobIds);
        DiscipleHttp.create(JobApiService.class).jobApply(params)
                .compose(((T) mView).bindToLifecycle())
                .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(((T) mView).getViewActivity()) {
                    // Posts the apply event and uploads the main job's success event with
                    // algorithmStrategyId before any matching below.
                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> response) {
                        QEventBus.getEventBus().post(new JobApplyEvent());
                        SignSuccessActivity.uploadSignSuccessEvent(algorithmStrategyId, detail.getPartJobId());
                        ApplyResponseEntity info = response.getData();
                        // Here the tips come from the entity's prompt, not the response message.
                        info.setTips(info.getPrompt());
                        ChooseDialogInfoEntity chooseDialogInfoEntity = new ChooseDialogInfoEntity();
                        // Logo, name and company uuid come from the detail already on screen;
                        // detail and its company must be non-null.
                        chooseDialogInfoEntity.setLogo(detail.getCompany().getLogo());
                        chooseDialogInfoEntity.setDialogName(detail.getCompany().getName());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("applyResponse", info);
                        bundle.putSerializable("dialogInfo", chooseDialogInfoEntity);
                        bundle.putString("companyUuid", detail.getCompany().getCompanyUuid());
                        // Stays 0 unless an entry matches the value stored at key 0.
                        long mainPartJobApplyId = 0;
                        // Each returned entry is checked against the values at keys 0, 1 and 2.
                        // Worked example: jobList {0:"11", 1:"22"} and entries 11 (apply id 900)
                        // and 22 give mainPartJobApplyId 900 and a success upload for 22 with
                        // position 1.
                        if (info.getPartJobList() != null && info.getPartJobList().size() > 0) {
                            for (ApplyResponseEntity.PartJobList entity : info.getPartJobList()) {
                                if (null == entity || null == jobList) {
                                    return;
                                }
                                // SparseArray.get looks up by key, not by position, so this reads
                                // whatever was stored under key 0.
                                if (jobList.get(0) != null && jobList.get(0).equals(String.valueOf(entity.getPartJobId()))) {
                                    mainPartJobApplyId = entity.getPartJobApplyId();
                                }

                                if (jobList.get(1) != null && jobList.get(1).equals(String.valueOf(entity.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(algorithmStrategyId, entity.getPartJobId(), 1);
                                }

                                if (jobList.get(2) != null && jobList.get(2).equals(String.valueOf(entity.getPartJobId()))) {
                                    SignSuccessActivity.uploadSignSuccessEvent(algorithmStrategyId, entity.getPartJobId(), 2);
                                }
                            }
                        }

                        ((T) mView).setDialogDismiss();
                        // The dialog is dismissed first. Then, if asked, the sign-success page
                        // opens with request code 102 and also gets jobLineType from detail.
                        // onSignSuccess receives the boolean flag here, not a request code.
                        if (isJumpToSuccessPage) {
                            RouterBuilder.newInstance("/jobs/sign_success").withSerializable("applyResponse", info)
                                    .withSerializable("dialogInfo", chooseDialogInfoEntity)
                                    .withString("companyUuid", detail.getCompany().getCompanyUuid())
                                    .withLong("mainPartJobId", detail.getPartJobId())
                                    .withLong("mainPartJobApplyId", mainPartJobApplyId)
                                    .withInt("jobLineType", detail.getJobLineType())
                                    .navigation((Activity) ((T) mView).getViewActivity(), 102);
                        }
                        ((T) mView).onSignSuccess(isJumpToSuccessPage);

                    }

                    // Business and blacklist messages go to the dialog through
                    // setDialogEnabled(msg, false) instead of a toast; other errors are only
                    // traced.
                    @Override
                    public void onError(Throwable throwable) {
                        String msg;
                        if (throwable instanceof BusinessException) {
                            msg = ((BusinessException) throwable).getMsg();
                            ((T) mView).setDialogEnabled(msg, false);
                        } else if (throwable instanceof BlackListException) {
                            msg = ((BlackListException) throwable).getMsg();
                            ((T) mView).setDialogEnabled(msg, false);
                        } else {
                            msg = throwable.getMessage();

                        }
                        // The failure is traced against the main job id from detail, even when
                        // several jobs were sent.
                        SignInTracker.signInFailedTrace(detail.getPartJobId(), msg);
                        ((T) mView).hideProgress();
                    }

                    // Hides the progress shown by the validate step.
                    @Override
                    public void onComplete() {
                        ((T) mView).hideProgress();
                    }
                });
    }

    /**
     * 报名前的验证
     *
     * @param jobList
     * @param detail
     * @param isJumpToSuccessPage
     */
    @Override
    public void getApplyValidateState(final SparseArray jobList, final Map<String, Boolean> validateMap, final WorkDetailEntity detail, final ApplyRequestEntity entity, final boolean isJumpToSuccessPage) {
        // Validates before the multi-job apply. partJobId is taken from the value at key 0, and
        // partJobIds joins all non-null values as in confirmDelivery.
        StringBuffer sb = new StringBuffer();
        String partJobId = "";
        if (jobList != null && jobList.size() > 0) {
            partJobId = jobList.get(0) + "";

            for (int i = 0; i < jobList.size(); i++) {
                int key = jobList.keyAt(i);
                if (jobList.get(key) != null) {
                    sb.append(jobList.get(key) + ",");
                }
            }
        }

        final String partJobIds = sb != null ? sb.toString() : "";

        // validateMap is split by its Boolean value, e.g. {"22":true, "33":false} gives
        // chooseJobIds "22," and unChooseJobIds "33,". The order follows the map's key iteration.
        StringBuilder chooseJobIds = new StringBuilder();
        StringBuilder unChooseJobIds = new StringBuilder();

        if (validateMap != null && !validateMap.isEmpty()) {
            for (String key : validateMap.keySet()) {
                if (validateMap.get(key))
                    chooseJobIds.append(key + ",");
                else {
                    unChooseJobIds.append(key + ",");
                }
            }
        }
        // Only the two id keys are sent for validation; the chosen and unchosen lists are kept for
        // the apply or the register_edit screen.
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);
        params.put("partJobIds", partJobIds);
        Observable<Response<BaseResponse<ApplyResponseParam>>> applyJobAppValidate = DiscipleHttp.create(JobApiService.class).applyJobAppValidate(params);
        // As in the single-job overload, only a null code is treated as an error, so failure codes
        // reach onNext.
        applyJobAppValidate.compose(new DefaultTransformer<BaseResponse<ApplyResponseParam>>(((T) mView).getViewActivity()) {
            @Override
            public boolean isErrorResponse(Integer code, String msg, Boolean isToastMsg) {
                return code == null;
            }
        }).compose(((T) mView).bindToLifecycle())
                .doOnSubscribe(disposable -> ((T) mView).showProgress())
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(((T) mView).getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseParam> response) {
                        if (response != null) {
                            if (response.getSuccess()) {
                                ApplyResponseParam applyResponseParam = response.getData();
                                if (applyResponseParam != null && applyResponseParam.getRemainingApplyCount() != -1) {
                                    String sufficient = String.format(((T) mView).getViewActivity().getResources().getString(R.string.remaining_apply_count), String.valueOf(applyResponseParam.getRemainingApplyCount()));
                                }
                                // Validation passed, so the apply is posted with the lists built
                                // above.
                                confirmDelivery(jobList, chooseJobIds.toString(), unChooseJobIds.toString(), detail, entity, isJumpToSuccessPage);
                            } else {
                                ((T) mView).hideProgress();
                                // 4015, 4009 and every other failure code except 4064 all show the
                                // server message through setDialogEnabled(msg, false). Only 4064
                                // leaves the dialog and routes elsewhere.
                                if (response.getCode() == 4015) {
                                    ((T) mView).setDialogEnabled(response.getMsg(), false);
                                } else if (response.getCode() == 4064) {
                                    ((T) mView).setDialogDismiss();

                                    // The toast is shown only when the flow will not open the
                                    // success page afterwards.
                                    if (!isJumpToSuccessPage)
                                        ToastUtils.showShortStr("请先完善基本信息");
                                    // Everything needed to resume the apply goes to register_edit:
                                    // the job list, both id lists, the flag and
                                    // algorithmStrategyId. It is started with request code 100.
                                    ApplyResponseParam info = response.getData();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("info", info);
                                    bundle.putSerializable("detail", detail);
                                    bundle.putSparseParcelableArray("jobList", jobList);
                                    bundle.putString("chooseJobIds", chooseJobIds.toString());
                                    bundle.putString("unChooseJobIds", unChooseJobIds.toString());
                                    bundle.putBoolean("isJumpToSuccessPage", isJumpToSuccessPage);
                                    bundle.putString("algorithmStrategyId", algorithmStrategyId);
                                    RouterBuilder.newInstance("/jobs/register_edit").withBundle(bundle).navigation((Activity) ((T) mView).getViewActivity(), 100);
                                } else if (response.getCode() == 4009) {
                                    ((T) mView).setDialogEnabled(response.getMsg(), false);
                                } else {
                                    ((T) mView).setDialogEnabled(response.getMsg(), false);
                                }
                            }
                        }


                    }

                    // Hides the progress from doOnSubscribe, since onComplete does not follow an
                    // error.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ((T) mView).hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        ((T) mView).hideProgress();
                    }

                });
    }

    /**
     * 收藏兼职
     *
     * @param detail
     * @param partJobId
     */
    @Override
    public void collect(final WorkDetailEntity detail, final long partJobId) {
        // A logged-out user gets a toast and the login screen, and no request is sent. Otherwise
        // the favourite is removed or added depending on detail.isHasFavorite.
        final Context context = ((T) mView).getViewActivity();
        if (LoginUtils.isLogout(context)) {
            ((T) mView).showToast(context.getString(R.string.should_login));
            RouterBuilder.newInstance("/login/login").navigation(context);
        } else {
            if (detail.isHasFavorite()) {
                Map<String, String> params = new HashMap<>();
                // Removal uses the favourite id stored on detail, which the add branch below sets
                // after a successful add.
                params.put("partJobFavoriteId", String.valueOf(detail.getPartJobFavoriteId()));
                DiscipleHttp.create(JobApiService.class).favoriteDelete(params)
                        .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                        .compose(((T) mView).bindToLifecycle())
                        .doOnSubscribe(disposable -> ((T) mView).showProgress())
                        .subscribe(new ToastObserver<BaseResponse>(context) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Only a successful response changes state: a toast, an
                                // UPDATE_ME_FRAGMENT_DATA broadcast with refreshNum, the view's
                                // icon, and the flag on detail so the next tap adds again.
                                if (baseResponse != null && baseResponse.getSuccess()) {
                                    ToastUtils.showCustomizeToast(context, baseResponse.getMsg());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("refreshNum", true);
                                    BroadcastUtils.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
                                    ((T) mView).setCollection(false);
                                    detail.setHasFavorite(false);
                                }
                            }

                            @Override
                            public void onComplete() {
                                ((T) mView).hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ((T) mView).hideProgress();
                            }
                        });
            } else {
                // A statistics event for the job is recorded before the add request, whether or
                // not the add then succeeds.
                StatisticsUtil.simpleStatisticsPartJobIdAction(context, "C0070001", partJobId);
                Map<String, String> params = new HashMap<>();

                // The add is keyed by business type and job id, not by the favourite id.
                params.put("type", "PART_JOB");
                params.put("businessId", String.valueOf(partJobId));
                DiscipleHttp.create(JobApiService.class).favoriteAdd(params)
                        .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                        .compose(((T) mView).bindToLifecycle())
                        .doOnSubscribe(disposable -> ((T) mView).showProgress())
                        .subscribe(new ToastObserver<BaseResponse<String>>(context) {
                            @Override
                            public void onNext(BaseResponse<String> baseResponse) {
                                if (baseResponse != null && baseResponse.getSuccess()) {
                                    ToastUtils.showCustomizeToast(context, baseResponse.getMsg());
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("refreshNum", true);
                                    BroadcastUtils.sendBroad(context, "UPDATE_ME_FRAGMENT_DATA", bundle);
                                    // The response data is the new favourite id as text, e.g.
                                    // "457" becomes 457. It is stored so a later tap can delete
                                    // it.
                                    detail.setPartJobFavoriteId(Integer.parseInt(baseResponse.getData()));
                                    ((T) mView).setCollection(true);
                                    detail.setHasFavorite(true);
                                }
                            }

                            @Override
                            public void onComplete() {
                                ((T) mView).hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ((T) mView).hideProgress();
                            }
                        });
            }
        }
    }

    @Override
    public void getRecommendJob(String partJobId) {
        // The A/B value decides the source: "2" uses the module-list call with fixed position ids,
        // and any other value uses the older recommend endpoint.
        GeneralModule module = new GeneralModule();
        Map<String, String> partJobIdParam = new HashMap<>();
        partJobIdParam.put("partJobId", partJobId);
        if ("2".equals(AbTestSwitch.getWorkRecommendJobABTest(((T) mView).getViewActivity()))) {
            // 兼职详情页 新逻辑
            //根据策略组加逻辑
            partJobIdParam.put("pageType", String.valueOf(2));
            //第一优先级 职位ID
            partJobIdParam.put("positionIdFir", String.valueOf(1062L));
            //第二优先级
            partJobIdParam.put("positionIdSec", String.valueOf(1002L));
            // The module is registered under 1124 and its result is read back under the same key
            // in onResult, so the two must match.
            module.addModule(1124L, partJobIdParam);
            DiscipleHttp.create(JobApiService.class).getModuleList(module.getModuleJsonData())
                    .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                    .compose(((T) mView).bindToLifecycle())
                    .subscribe(new ResponseDataObserver<HomePageModleEntry>(((T) mView).getViewActivity()) {
                        @Override
                        public void onResult(SparseArray<BaseResponse> sparseArray) {
                            BaseResponse data = sparseArray.get(1124);
                            // Nothing is shown when the cast result is null or has no results, so
                            // the view is never given an empty list.
                            WorkListEntity workEntityList = (WorkListEntity) BasePresenter.getRespCast(data);
                            if (workEntityList != null && workEntityList.getResults() != null && workEntityList.getResults().size() > 0) {
                                List<WorkEntity> data2 = workEntityList.getResults();
                                ((T) mView).showRecommendJob(data2);
                            }
                        }
                    });
        } else {
            // 兼职详情页 原逻辑
            partJobIdParam.put("partJobId", partJobId);
            // The older endpoint also gets this flag; partJobId is put again with the same value.
            partJobIdParam.put("lableNewFlag", String.valueOf(true));
            DiscipleHttp.create(JobApiService.class).getRecommendJob2(partJobIdParam)
                    .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                    .compose(((T) mView).bindToLifecycle())
                    .filter(new Predicate<BaseResponse<List<WorkEntity>>>() {
                        @Override
                        public boolean test(BaseResponse<List<WorkEntity>> listBaseResponse) throws Exception {
                            // The filter drops null or empty responses, so only a non-empty list
                            // is unwrapped by map and reaches the view.
                            if (listBaseResponse == null || listBaseResponse.getData() == null || listBaseResponse.getData().size() <= 0)
                                return false;
                            else
                                return true;
                        }
                    }).map(new Function<BaseResponse<List<WorkEntity>>, List<WorkEntity>>() {
                @Override
                public List<WorkEntity> apply(BaseResponse<List<WorkEntity>> listBaseResponse) throws Exception {
                    return listBaseResponse.getData();
                }
            })
                    .subscribe(new ToastObserver<List<WorkEntity>>(((T) mView).getViewActivity()) {
                        @Override
                        public void onNext(List<WorkEntity> recommendJob) {
                            ((T) mView).showRecommendJob(recommendJob);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * bundle must be non-null. applySourceType falls back to "OTHER" and applyTypeId to 0, while
     * algorithmStrategyId becomes null if its key is absent.
     */
    @Override
    public void setBundle(Bundle bundle) {
        applySourceType = bundle.getString("applySourceType", "OTHER");
        applyTypeId = bundle.getInt("applyTypeId");
        algorithmStrategyId = bundle.getString("algorithmStrategyId");
    }


    /**
     * The view is notified only when data is present. userProtocol is stored first, so
     * getMultiJobItems and saveUserProtocol see it.
     */
    @Override
    public void getSignInProtocol(String protocolType, String signInProtocolVersion, final Bundle bundle) {
        DiscipleHttp.create(JobApiService.class).getSignInProtocol(protocolType, signInProtocolVersion)
                .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                .compose(((T) mView).bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<SignInProtocolResp>>(((T) mView).getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse<SignInProtocolResp> signInProtocol) {
                        // With null data both userProtocol and the view are left unchanged.
                        if (signInProtocol.getData() != null) {
                            userProtocol = signInProtocol.getData().getUserProtocol();
                            ((T) mView).onSignInProtocol(signInProtocol.getData(), bundle);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存用户同意的报名协议
     */
    public void saveUserProtocol() {
        // Posts only when a protocol has been loaded and still needs agreement. The local result
        // is set before the request, the response is ignored, and errors are only printed.
        if (userProtocol != null && userProtocol.isNeedAgreeProtocol()) {
            userProtocol.setResult(1);//默认用户同意
            DiscipleHttp.create(JobApiService.class).saveUserProtocol(userProtocol.getId())
                    .compose(new DefaultTransformer<>(((T) mView).getViewActivity()))
                    .compose(((T) mView).bindToLifecycle())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
    }
}
