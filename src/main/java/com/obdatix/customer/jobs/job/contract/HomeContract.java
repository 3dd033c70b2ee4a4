/*
 * Defines the home screen's contract. The presenter loads home info, recommended jobs and paged
 * job lists, runs the sign-up steps, and fetches cash-subsidy, help-cash, activity-pop and
 * perfect-detail data. The view renders each section, the empty and refresh states, and the sign
 * results. Sign-up calls carry a list position alongside the job or record id.
 */
package com.obdatix.customer.jobs.job.contract;

import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.entity.CashSubsidyInfoEntity;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.homepage.bean.HelpCashShareBean;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

public interface HomeContract {
    /**
     * Six int constants from 200 to 250 in steps of 10. Fields of an interface are implicitly
     * public static final, so these are compile-time constants that View2 and Presenter
     * implementers can read directly.
     */
    int KIND_FIRST = 200;
    int KIND_SECOND = 210;
    int KIND_THIRD = 220;
    int KIND_FOURTH = 230;
    int KIND_FIFTH = 240;
    int KIND_SIXTH = 250;

    interface View2 extends MvpView<Presenter> {
        void updateVLayout();

        void showHead(List<JumpEntity> jumps);

        void showPerfectRes(List<JumpEntity> jumps);

        void showNewRes(List<JumpEntity> jumps);

        void showRes(List<JumpEntity> jumps);

        void showRecommendJob(List<WorkEntity> workEntities);

        void showQuickEarnMoney(IncentiveNumberResp incentiveNumberResp);

        /**
         * Overloaded: this form takes a TodayResp and the next one takes a plain WorkEntity list,
         * so the caller's argument type picks the method.
         */
        void showTodayJob(TodayResp todayResp);

        void showTodayJob(List<WorkEntity> todayResp);

        void showEmpty();

        void showEmptyJobList();

        void showJobList(@NonNull List<WorkEntity> value, List<TTNativeExpressAd> ads, boolean isRefresh);

        void showEmptyTodayJob();

        /**
         * Later pages arrive here rather than through showJobList, and canLoadMore carries whether
         * another page may follow.
         */
        void showMoreJobList(@NonNull List<WorkEntity> value, boolean canLoadMore);

        void refreshComplete();

        void onSignSuccess(int applyType);

        void showActivityPop(List<JumpEntity> result);

        /**
         * Carries the protocol response with isSifaEmployer as a String, an unnamed boolean b and
         * the item's list position.
         */
        void onSignInProtocol(SignInProtocolResp resp, String isSifaEmployer, boolean b, int position);

        void showHelpCashDialog(HelpCashShareBean bean);

        void helpCommitSuccess();

        /**
         * Success and failure callbacks for cash-subsidy info. The failure form carries no
         * details.
         */
        void onGetCashSubsidyInfoSuccess(CashSubsidyInfoEntity infoEntity);

        void onGetCashSubsidyInfoFailed();

        void showPerfectDetailPop(PerfectJobDetailResp perfectJobDetailResp);
    }

    interface Presenter extends IPresenter {
        void performHomeInfo();

        void performRecommendJob();

        void performTaoCMD();

        void loadMoreJobList(int type);

        void performUpdateCustomJobInfo(CustomJobResp resp);

        void refreshVideoAdCount();

        /**
         * Each of these three sign-up calls takes a position, the same kind of int that
         * onSignInProtocol hands back to the view.
         */
        void getApplyValidateState(long workId, boolean isBrushFree, int position);

        void confirmDelivery(long applyRecordId, boolean signSifaState, int position);

        void getBossAccountIdId(String chatSource, boolean signSifaState, int position);

        void getActivityPopStatus();

        void saveUserProtocol(String dialogId);

        void getCashSubsidyInfo();

        void getHelpCashShareData(String type);

        void helpCommit(String type);

        void fetchPerfectDetail(long partTimeId);
    }
}
