/*
 * Declares the View and Presenter of the sign-in task page. The page covers signing in, red bags,
 * rewarded-video ads, task cards, daily questions, questionnaires and third-party task walls. The
 * Presenter starts each action, and the View receives results through a matching callback. Several
 * View parameter types, such as SignInTaskBean and List<JumpEntity>, match the module payloads
 * parsed by SignInModuleEntity.
 */
package com.galrarel.customer.signin.contract;

import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.SignInAcmEntity;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import java.util.List;

/**
 * 签到任务页
 */
public interface SignInContract {

    interface View extends MvpView<Presenter> {
        void showAdLoading(boolean isFullVideoAD, boolean isToastEnable);

        void dismissAdLoading();

        void dismissAdLoading(boolean isToastEnable);

        void toWatchAd(int preSignDay, boolean isTomorrowBook);

        void showAdWithRedBagId(boolean isToastEnable, BillIdEntity billIdEntity);

        void hideLoading();

        void showFullAdComplete(boolean isDuplicate);

        void showSignSuccessDialog(RedBagSignResp resp);

        void showRedBagRewardDialog(String s, RedBagSignResp res);

        void showDairyRedBagDetail(RedBagSignResp resp);

        void setAcmConfig(SignInAcmEntity acmConfig);

        void showMoney(String money, int gold);

        void showTaskListData(SignInTaskBean result);

        void showConfigArea(List<JumpEntity> jumpList);

        /**
         * TaskBean here is com.obdatix.customer.task.entity.TaskBean, not the nested
         * RedBagSignResp.TaskBean of this module.
         */
        void showRedBagSmallTask(List<TaskBean> smallTaskList);

        /**
         * Both task callbacks carry a taskType, the same kind of argument getGoldInfo takes
         * alongside an applyId, which TaskResultBean also provides.
         */
        void onTaskFinish(TaskResultBean data, int taskType);

        void onGoldInfo(GoldInfoBean bean, int taskType);

        void onNextAnswer(boolean hasMore);

        void onNextQuestionnaire(boolean hasMore);

        void onRewardDeliver(RewardBean result);

        void onWrapperUserInfoEntity(WrapperUserInfoEntity wrapperUserInfoEntity);

        void showSmallTaskABArea();

        void showWoWanHostTaskList(List<WoWanTaskEntity> woWanTaskList);

        void showRedBag();
    }

    interface Presenter extends IPresenter {
        void toSignIn(boolean isFullVideo);

        void getRedBag(boolean isFullVideo, boolean isRewardVideo, RedBagSignResp dialogDetailBean);

        /**
         * Two video parameter types are in use: fullADComplete takes TaskIncentiveResp.VideoBean,
         * while queryVideoReward takes GoldInfoBean.Video. Both hold uid, transId, sign and
         * mediaExtra.
         */
        void fullADComplete(boolean isSign, int source, TaskIncentiveResp.VideoBean videoBean);

        void getSignPopDetail();

        void openRedBag();

        void getDairyRedBag();

        void getAcmConfig();

        void requestOtherUserInfo();

        void reqModuleList();

        void reqDoFinishTask(int taskId);

        void getGoldInfo(int applyId, int taskType, int coin);

        void toDoubleH5();

        void getNextAnswer();

        void getNextQuestionnaire();

        void queryVideoReward(GoldInfoBean.Video video);

        void getWrapperUserInfo(boolean isShowWoWan);

        void getSmallTaskAB();

        void getWoWanHostTaskList();
    }
}
