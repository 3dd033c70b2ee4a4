/*
 * Declares the MVP pair for the sign-success screen; every presenter request is keyed by a
 * part-job id, and results come back through the view's show, apply and sign callbacks.
 */
package com.obdatix.customer.jobs.job.contract;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 报名成功页
 */
public interface SignSuccessContract {

    interface SignSuccessView extends MvpView<SignSuccessPresenter> {
        void showState();

        void showResumeDialog(boolean isComplete);

        void showButton();

        void showRecommend(List<WorkEntity> workEntities);

        void showChooseDialog(List<SignChooseInfoEntity> signChooseInfoEntities);

        void applySuccess(ApplySuccessResponse response, boolean showDialog);

        void applyFailed();

        void onSignSuccess(int reqCode);
    }

    interface SignSuccessPresenter extends IPresenter {
        void getChooseDailogInfo(long partJobId);

        void getSuccessPageInfo(long partJobId);

        /**
         * The showDialog flag given here appears again in the view's applySuccess callback, next
         * to the response.
         */
        void applySuccess(long partJobId, boolean showDialog);

        void getApplyValidateState(long partJobId, boolean isJumpToSuccessPage, int requestCode);
    }
}
