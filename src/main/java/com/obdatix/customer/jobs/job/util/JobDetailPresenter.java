/*
 * Checks a job's sign-in protocol and asks the user to agree to it when needed. getBossAccountIdId
 * shows progress and fetches the job detail. From the detail it takes the company's bossAccountId
 * and chains into requestSignInProtocol. That request either reports straight to the
 * ProtocolValidateListener or first shows the protocol popup. The listener is notified only after
 * the user submits, and the agreement is saved at that point. The progress shown at the start is
 * hidden when the second request ends, or earlier if the first request fails.
 */
package com.obdatix.customer.jobs.job.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.jobs.job.component.PhoneProtocolPopupWindow;
import com.obdatix.customer.jobs.job.entity.SignInProtocolEntity;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.customer.jobs.job.service.JobApiService;
import com.obdatix.disciplehttp.HttpServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.MvpView;
import com.qtshe.qtracker.QTracker;

import java.util.HashMap;
import java.util.Map;

public class JobDetailPresenter {

    /**
     * Built once in the constructor and used for all three requests.
     */
    private JobApiService jobService;
    /**
     * Created lazily on the first showJobInfoDialog call and reused afterwards; it is null until
     * then.
     */
    private PhoneProtocolPopupWindow protocolPopup;

    private Context context;
    private View anchorView;
    private MvpView view;
    /**
     * Optional; every notification checks it for null, so without it the flow runs but nobody
     * receives the result.
     */
    private ProtocolValidateListener validateListener;

    public JobDetailPresenter(Context context, View anchorView, MvpView view) {
        this.context = context;
        this.anchorView = anchorView;
        this.view = view;
        jobService = HttpServiceFactory.create(JobApiService.class);
    }

    public void setProtocolValidateListener(ProtocolValidateListener protocolValidateListener) {
        this.validateListener = protocolValidateListener;
    }

    /**
     * isBottomBind and clickType are not used here; they are passed through from
     * getBossAccountIdId to the listener unchanged.
     */
    public interface ProtocolValidateListener {

        void onSignInProtocol(SignInProtocolResp data, String partJobId, boolean isBottomBind, int clickType);
    }

    /**
     * The popup is built once. Each call sets the submit listener, job id and protocol before
     * showing it at the bottom of anchorView.
     */
    public void showJobInfoDialog(PhoneProtocolPopupWindow.SubmitListener submit, SignInProtocolEntity protocolEntity, String partId) {
        if (protocolPopup == null) {
            protocolPopup = new PhoneProtocolPopupWindow(context);
        }
        protocolPopup.setOnSubmitClick(submit);
        protocolPopup.setPartJobId(partId);
        protocolPopup.setProtocolEntity(protocolEntity);
        protocolPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void destroy() {

    }

    /**
     * Runs only from getBossAccountIdId's success path, with the bossAccountId taken from the job
     * detail.
     */
    private void requestSignInProtocol(String partJobId, String bossAccountId, boolean isBottomBind, int clickType) {
        jobService.getSignInProtocol(partJobId, bossAccountId)
                .compose(new DefaultTransformer<>(context))
                .subscribe(new ToastObserver<BaseResponse<SignInProtocolResp>>(context) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<SignInProtocolResp> signInProtocolRespBaseResponse) {
                        if (signInProtocolRespBaseResponse.getData() != null) {
                            final SignInProtocolResp data = signInProtocolRespBaseResponse.getData();
                            // The popup branch is taken only when the user protocol says agreement
                            // is needed; otherwise the listener is told at once with the original
                            // partJobId.
                            if (data != null && data.getUserProtocol().isNeedAgreeProtocol()) { // 需要二次确认
                                showJobInfoDialog(new PhoneProtocolPopupWindow.SubmitListener() {
                                    @Override
                                    public void submit(String partId) {
                                        // The popup's reference is read here, and it is non-null
                                        // because showJobInfoDialog created it before the listener
                                        // could fire.
                                        protocolPopup.dismiss();
                                        // Saving is fire-and-forget. The listener below is called
                                        // without waiting for the save result, and a failed save
                                        // only prints a stack trace.
                                        saveUserProtocol(data.getUserProtocol().getId());
                                        if (validateListener != null) {
                                            // Passes the partId handed back by the popup, which
                                            // was set from partJobId in showJobInfoDialog, rather
                                            // than the captured partJobId.
                                            validateListener.onSignInProtocol(signInProtocolRespBaseResponse.getData(), partId, isBottomBind, clickType);
                                        }
                                    }
                                }, data.getUserProtocol(), partJobId);
                            } else {
                                if (validateListener != null) {
                                    validateListener.onSignInProtocol(signInProtocolRespBaseResponse.getData(), partJobId, isBottomBind, clickType);
                                }
                            }
                        }
                    }

                    // Ends the progress shown in getBossAccountIdId, because the first request's
                    // onComplete leaves it visible for this chained call.
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    /**
     * Entry point of the flow. The request carries the job id, a fixed clickList of "common", and
     * a positionId taken from the tracker when one is available.
     */
    public void getBossAccountIdId(final String partJobId, final boolean isBottomBind, final int clickType) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);
        params.put("clickList", "common");
        // Each link of the tracker chain is null-checked, so positionId is added only when a start
        // position with a non-empty event id exists.
        if (QTracker.getInstance() != null && QTracker.getInstance().getBuilder() != null &&
                QTracker.getInstance().getBuilder().getStartPosition() != null &&
                !TextUtils.isEmpty(QTracker.getInstance().getBuilder().getStartPosition().getEventId())) {
            String id = QTracker.getInstance().getBuilder().getStartPosition().getEventId();
            params.put("positionId", id);
        }
        if (view != null) {
            view.showProgress();
        }
        jobService.getPartJobDetail(params).compose(new DefaultTransformer<>(context))
                .subscribe(new ToastObserver<BaseResponse<WorkDetailEntity>>(context) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse<WorkDetailEntity> detailEntityBaseResponse) {
                        if (detailEntityBaseResponse.getData() != null) {
                            requestSignInProtocol(partJobId, detailEntityBaseResponse.getData().getCompany().getBossAccountId(), isBottomBind, clickType);
                        }
                    }

                    // Left empty on purpose in the flow, so the progress indicator stays on while
                    // requestSignInProtocol runs.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view != null) {
                            view.hideProgress();
                        }
                    }
                });
    }

    /**
     * The response is ignored; only errors are handled, by printing the stack trace.
     */
    public void saveUserProtocol(String id) {
        jobService.saveUserProtocol(id)
                .compose(new DefaultTransformer<>(context))
                .subscribe(response -> { }, Throwable::printStackTrace);
    }
}
