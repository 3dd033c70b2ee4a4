/*
 * Presenter behind the sign-up success screen. It loads the choose-dialog options, the resume
 * reminder with recommended jobs, and the exit recommendation, and passes each result to the view.
 * It also runs a two-step apply for another job. getApplyValidateState posts applyValidate, and
 * only a successful validation calls confirmDelivery, which posts apply. After a successful apply
 * it posts JobApplyEvent and uploads a success event. It may then open another success page with
 * request code 102 before calling onSignSuccess.
 */
package com.obdatix.customer.jobs.job.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.jobs.job.contract.SignSuccessContract.SignSuccessPresenter;
import com.obdatix.customer.jobs.job.contract.SignSuccessContract.SignSuccessView;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.event.JobApplyEvent;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.customer.jobs.job.ui.SignSuccessActivity;
import com.obdatix.customer.jobs.job.util.SignInTracker;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qtracker.QTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名成功页的 presenter：页面信息、退出推荐，以及推荐岗位的报名
 */
public class SignSuccessHelper extends BasePresenter<SignSuccessView> implements SignSuccessPresenter {
    /**
     * A single API proxy is created with the presenter and shared by every request below.
     */
    private final JobApiService jobApiService = DiscipleHttp.create(JobApiService.class);

    public SignSuccessHelper(SignSuccessActivity view) {
        super(view);
    }

    @Override
    public void getChooseDailogInfo(long partJobId) {
        composeResponse(jobApiService.getChooseDialogInfo(partJobId))
                .subscribe(new BaseObserver<BaseResponse<List<SignChooseInfoEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<SignChooseInfoEntity>> response) {
                        // The list is handed to the view as received, with no null or empty check
                        // here.
                        mView.showChooseDialog(response.getData());
                    }
                });
    }

    @Override
    public void getSuccessPageInfo(long partJobId) {
        composeResponse(jobApiService.getSuccessPageInfo(partJobId))
                .subscribe(new BaseObserver<BaseResponse<SignSuccessPageEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SignSuccessPageEntity> response) {
                        SignSuccessPageEntity page = response.getData();
                        // A missing payload skips both view calls together, so the screen shows
                        // neither the resume dialog nor the recommendations.
                        if (page != null) {
                            mView.showResumeDialog(page.needCompleteResume);
                            mView.showRecommend(page.recommendList);
                        }
                    }
                });
    }

    @Override
    public void applySuccess(long partJobId, final boolean showDialog) {
        // showDialog is never sent to the server; it only travels back to the view with the
        // result.
        composeResponse(jobApiService.applySuccess(partJobId))
                .subscribe(new BaseObserver<BaseResponse<ApplySuccessResponse>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplySuccessResponse> response) {
                        mView.applySuccess(response.getData(), showDialog);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Runs after the base observer's own error handling, so the view learns of
                        // the failure last.
                        mView.applyFailed();
                    }
                });
    }

    /**
     * 报名校验通过后报名；4064 先去完善基本信息
     */
    @Override
    public void getApplyValidateState(final long partJobId, final boolean isJumpToSuccessPage, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        map.put("partJobId", "" + partJobId);
        // The same id is sent under both keys. For example, id 42 gives partJobId=42 and
        // partJobIds=42.
        map.put("partJobIds", "" + partJobId);
        // Unlike the other requests, validation builds its chain by hand: a custom transformer,
        // lifecycle binding, then a loading dialog.
        jobApiService.applyJobAppValidate(map)
                .compose(new DefaultTransformer<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                        // The error test counts only a missing code as an error. Responses with
                        // success false, such as 4064, therefore still reach onNext and are
                        // handled there.
                        return code == null;
                    }
                })
                .compose(mView.<BaseResponse<ApplyResponseParam>>bindToLifecycle())
                .compose(this.<BaseResponse<ApplyResponseParam>>loadingDialog())
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseParam>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseParam> response) {
                        // Boolean.TRUE.equals treats a null success flag as not successful, so the
                        // code checks below decide what happens.
                        if (Boolean.TRUE.equals(response.getSuccess())) {
                            confirmDelivery(partJobId, isJumpToSuccessPage, requestCode);
                        } else if (response.getCode() == 4064) {
                            ToastUtils.showShortStr("请先完善基本信息");
                            WorkDetailEntity detail = new WorkDetailEntity();
                            detail.setPartJobId(partJobId);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("detail", detail);
                            bundle.putSerializable("info", response.getData());
                            // Forced to true here, whatever value the caller passed for
                            // isJumpToSuccessPage.
                            bundle.putBoolean("isJumpToSuccessPage", true);
                            // Started for a result with the caller's requestCode. getViewActivity
                            // must return an Activity for the cast to hold.
                            RouterBuilder.newInstance("/jobs/register_edit")
                                    .withBundle(bundle)
                                    .navigation((Activity) mView.getViewActivity(), requestCode);
                        } else {
                            ToastUtils.showShortStr(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Second step of the apply flow. It is reached only from a successful validation.
     */
    private void confirmDelivery(final long partJobId, final boolean isJumpToSuccessPage, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        param.put("partJobId", "" + partJobId);
        param.put("partJobIds", "" + partJobId);
        // Every link of the tracker chain is null-checked. eventId is added only when the start
        // position has a non-empty event id; otherwise the request carries just the two id fields.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null && QTracker.getInstance().getBuilder().getStartPosition() != null && !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            param.put("eventId", QTracker.getInstance().getBuilder().getStartPosition().getEventId());
        }
        composeResponse(jobApiService.jobApply(param))
                .compose(this.<BaseResponse<ApplyResponseEntity>>loadingDialog())
                .subscribe(new ToastObserver<BaseResponse<ApplyResponseEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ApplyResponseEntity> response) {
                        // Both fire on any successful response, before the payload is checked, so
                        // listeners hear of the apply even when the body is empty.
                        QEventBus.getEventBus().post(new JobApplyEvent());
                        SignSuccessActivity.uploadSignSuccessEvent(partJobId);
                        ApplyResponseEntity signInResponse = response.getData();
                        // With no payload or job list there is no entry to match, so neither the
                        // next page nor onSignSuccess runs.
                        if (signInResponse == null || signInResponse.getPartJobList() == null) {
                            return;
                        }
                        // The server message is stored as tips before the payload goes to the next
                        // success page.
                        signInResponse.setTips(response.getMsg());
                        for (ApplyResponseEntity.PartJobList partJob : signInResponse.getPartJobList()) {
                            // Uses only the entry whose id equals the applied job, skips null
                            // entries and stops at the first match. For example, applying to 42
                            // with entries 17 and 42 picks the second.
                            if (partJob != null && partJob.getPartJobId() == partJobId) {
                                ChooseDialogInfoEntity dialogInfo = new ChooseDialogInfoEntity();
                                dialogInfo.setLogo(partJob.getCompanyLogo());
                                dialogInfo.setDialogName(partJob.getCompanyName());
                                // When this is false, the view is still told of success but no
                                // page opens.
                                if (isJumpToSuccessPage) {
                                    // Opens the success page for a result with code 102. The
                                    // company id is passed as a string, and the job and apply ids
                                    // as longs.
                                    RouterBuilder.newInstance("/jobs/sign_success")
                                            .withSerializable("applyResponse", signInResponse)
                                            .withSerializable("dialogInfo", dialogInfo)
                                            .withString("companyUuid", "" + partJob.getCompanyId())
                                            .withLong("mainPartJobId", partJob.getPartJobId())
                                            .withLong("mainPartJobApplyId", partJob.getPartJobApplyId())
                                            .navigation((Activity) mView.getViewActivity(), 102);
                                }
                                // Reports the caller's requestCode whether or not a page was
                                // opened.
                                mView.onSignSuccess(requestCode);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Records the failure for tracking. A BusinessException's own message is
                        // preferred over the throwable's message.
                        SignInTracker.signInFailedTrace(partJobId, t instanceof BusinessException ? ((BusinessException) t).getMsg() : t.getMessage());
                    }
                });
    }
}
