/*
 * Drives a sign-in and task page with these parts: a balance and gold header, a recommended task
 * list, a capped list of daily small tasks, a three-item game-task area, a red bag area and a feed
 * ad. The fragment acts as the view of SignInContract. Taps call SignInPresenter, and its answers
 * come back through the overridden view methods, which open pop-up windows or load reward videos.
 * A reward video is shown only once both a 2.5 s timer and the ad load have finished, tracked by
 * two shared flags. State carried across calls lives in redBagResp, coinTask, pendingTaskType,
 * userCuid and pendingPosition, and bindViews must run before the lifecycle callbacks that use its
 * adapters and helpers.
 */
package com.galrarel.customer.signin.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrarel.customer.signin.SignInApplication;
import com.galrarel.customer.signin.adapter.RecommendListAdapter;
import com.galrarel.customer.signin.contract.SignInContract;
import com.galrarel.customer.signin.presenter.SignInPresenter;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.SignInAcmEntity;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.galrarel.customer.signin.entity.SignListTodayBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.entity.TaskListItemBean;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.galrarel.customer.signin.wowan.WoWanCommonParams;
import com.galrarel.customer.signin.wowan.WoWanUtils;
import com.galrarel.customer.signin.widget.AcceptSignInRewardDialog;
import com.obdatix.common.component.AdLoadingPop;
import com.galrarel.customer.signin.widget.GotRewardPopWindow;
import com.galrarel.customer.signin.widget.LeadingPopWindow;
import com.galrarel.customer.signin.widget.QuestionFinishWindow;
import com.galrarel.customer.signin.widget.RedBagAwardHelper;
import com.galrarel.customer.signin.widget.RedBagWindow;
import com.galrarel.customer.signin.widget.RewardPopWindow;
import com.galrarel.customer.signin.widget.SignRedBagSuccessPopupWindow;
import com.galrarel.customer.signin.widget.SignSuccessPopupWindow;
import com.galrarel.customer.signin.widget.ad.AdTagHelper;
import com.galrarel.customer.signin.widget.ad.SignInAdManager;
import com.galrarel.customer.signin.widget.ad.SignInAdManagerFactory;
import com.galrarel.customer.signin.listener.SignPopupListener;
import com.galrarel.signin.R;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;
import com.obdatix.common.AppConfig;
import com.obdatix.common.component.dialog.PermissionDenyDialog;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.dataengine.TraceScrollHelper;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.VideoAdCodeBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.UrlConstants;
import com.obdatix.common.util.ad.ExpressAdHelper;
import com.obdatix.common.util.log.LogUtils;
import com.obdatix.customer.task.adapter.DailyTaskAdapter;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.lib.base.permission.PermissionCallback;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.RouteJumper;
import com.obdatix.point.utils.ThirdPartUtil;
import com.qtshe.mobile.config.ConfigCenter;
import com.qtshe.qimageloader.ImageLoaders;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * Presenter answers can arrive after the activity starts finishing, so most pop-up shows are
 * guarded by isActivityAlive. Windows are created lazily and reused, except signRedBagWindow and
 * acceptRewardDialog, which are rebuilt for each response that reaches them.
 */
public class ADSignTaskFragment extends AbsFragment<SignInContract.Presenter> implements View.OnClickListener, SignInContract.View {
    /**
     * Tracking ids handed to StatisticUtils. balanceTrack uses sub-ids 1 and 2 for the balance and
     * gold texts. signPageTrack sends sub-ids 1 to 3 on resume. taskEntryTrack uses sub-ids 1 to 4
     * for the four task entry layouts.
     */
    private static TrackPositionIdEntity signRewardTrack =new TrackPositionIdEntity(1480, 1005);//签到成功奖励
    private static TrackPositionIdEntity redBagAdTrack =new TrackPositionIdEntity(1480, 1006);//信息流广告
    private static TrackPositionIdEntity balanceTrack =new TrackPositionIdEntity(1480, 1011);//金币，余额区域
    private static TrackPositionIdEntity signPageTrack =new TrackPositionIdEntity(1480, 1012);
    private static TrackPositionIdEntity taskEntryTrack =new TrackPositionIdEntity(1480, 1021);

    /**
     * SharedPreferences key under which showSignPopupIfNeeded stores the yyyy-MM-dd date on which
     * the sign pop-up was last shown.
     */
    public static final String signKey = "sign_key";
    /**
     * Chosen once in bindViews: fullBagId when ModuleControl reports full-screen ads for switch 7,
     * otherwise adBagId.
     */
    private long bagAdId = 0;

    private SignSuccessPopupWindow signSuccessWindow;
    private SignRedBagSuccessPopupWindow signRedBagWindow;
    private RedBagWindow redBagWindow;
    /**
     * Latest sign and red bag response, set by showDairyRedBagDetail and showSignSuccessDialog.
     * handleSignTask and toWatchAd read it to find today's state and the ad source of the next
     * sign slot.
     */
    private RedBagSignResp redBagResp;
    private RedBagAwardHelper redBagAwardHelper;
    /**
     * Only consulted by onKeyDown. While it is null, onKeyDown returns false.
     */
    private Ad nativeAd;
    private Activity activity;
    private View rootView;
    //金币余额区域
    private TextView balanceText;
    private TextView goldText;

    private RecyclerView recommendList;
    private ConstraintLayout gameMoneyArea;
    private TextView tryNowText;
    private LinearLayout taskMakeMoneyLayout;//赚钱
    private LinearLayout taskGameMoneyLayout;//玩游戏赚钱
    private LinearLayout taskTryGameLayout;//试玩游戏得金币
    private LinearLayout taskQuestionnaireLayout;//调查问卷赚钱
    private LinearLayout dailyRedBagMoreLayout;//日常小任务更多
    private TextView topTipText;//顶部每日任务
    private LinearLayout taskGameLayout;
    private LinearLayout signGameItem1Layout;
    private LinearLayout signGameItem2Layout;
    private LinearLayout signGameItem3Layout;
    private LinearLayout signGameMoreLayout;
    private NestedScrollView scrollRoot;
    private RelativeLayout thirdQuestionLayout;
    private View redBagArea;
    private LinearLayout adContainer;

    private RecommendListAdapter recommendAdapter;
    private ExpressAdHelper expressAdHelper;
    private RewardPopWindow rewardPopWindow;
    private LeadingPopWindow leadingPopWindow;
    private QuestionFinishWindow questionFinishWindow;
    private GotRewardPopWindow gotRewardWindow;
    /**
     * The type-10 item from the last task list. isCoinTaskDone, showQuestionFinishWindow and the
     * type-10 ad close path dereference it, so they depend on showTaskListData having found such
     * an item.
     */
    private TaskListItemBean coinTask;
    private GoldInfoBean.CoinInfo coinInfo;
    private SignInAcmEntity acmConfig;
    /**
     * Remembers what led to a coin claim: 7 for the answer path, 8 for the questionnaire path, 0
     * for the coin card itself. onTaskFinish uses it to choose between the leading window and the
     * reward pop-up.
     */
    private int pendingTaskType;
    private FoxCustomerTm foxCustomerTm;
    private FoxResponseBean.DataBean adDataBean;
    private AdLoadingPop adLoadingPop;
    /**
     * Manager of the most recent reward video load. tryShowRewardAd and showAdIfReady show
     * whatever it currently holds.
     */
    private SignInAdManager adManager;
    private Disposable adTimerDisposable;//广告加载计时器
    /**
     * timerDone and rewardAdLoaded are both cleared by startAdTimer, and an ad is shown only when
     * both are true. The second of them to become true triggers the show.
     */
    private boolean timerDone;//广告加载时间是否计时结束
    private boolean rewardAdLoaded;//广告加载是否成功
    /**
     * fullScreenAdEnabled follows ModuleControl switch 8 and governs the sign-doubling video.
     * rewardFullAdEnabled follows switch 7 and governs the red bag video.
     */
    private boolean fullScreenAdEnabled;//签到页面奖励是否为全屏广告
    private boolean rewardFullAdEnabled;//拆红包是否为全屏广告
    private AcceptSignInRewardDialog acceptRewardDialog;
    private RecyclerView dailyTaskRecycler;
    private DailyTaskAdapter dailyTaskAdapter;
    private List<TaskBean> smallTaskList;
    private PermissionDenyDialog permissionDenyDialog;
    /**
     * Entry to open once user info arrives. onWrapperUserInfoEntity passes it to
     * requestPermissionThenOpen.
     */
    private int pendingPosition;
    /**
     * Cleared on every resume. While it is empty, taps on the game and trial entries fetch user
     * info before opening anything.
     */
    private String userCuid;
    /**
     * The first three host tasks. requestPermissionThenOpen positions 2, 3 and 4 map to indexes 0,
     * 1 and 2.
     */
    private List<WoWanTaskEntity> woWanTasks;
    private TraceScrollHelper exposureTracker;

    public ADSignTaskFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // activity is refreshed on every call. The inflated rootView is kept, so the presenter and
        // view bindings are set up only on the first call and later calls return the same
        // hierarchy.
        activity = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sign_task_frag, container, false);
            initPresenter();
        }
        return rootView;
    }

    /**
     * The presenter must exist before bindViews, because RedBagAwardHelper receives it and
     * bindViews immediately calls getAcmConfig on it.
     */
    private void initPresenter() {
        presenter = new SignInPresenter(this);
        bindViews();
    }

    /**
     * 初始化view
     */
    private void bindViews() {
        scrollRoot = rootView.findViewById(R.id.sl_root);
        redBagArea = rootView.findViewById(R.id.red_bag_area);
        balanceText = rootView.findViewById(R.id.sign_balance);

        goldText = rootView.findViewById(R.id.sign_gold_tv);
        adContainer = rootView.findViewById(R.id.ttADLL);
        recommendList = rootView.findViewById(R.id.rv_list);
        taskMakeMoneyLayout = rootView.findViewById(R.id.task_make_money_ll);
        taskGameMoneyLayout = rootView.findViewById(R.id.task_game_money_ll);
        taskTryGameLayout = rootView.findViewById(R.id.task_try_game_ll);
        taskQuestionnaireLayout = rootView.findViewById(R.id.task_questionnaires_money_ll);
        dailyRedBagMoreLayout = rootView.findViewById(R.id.daily_earn_money_red_bag_task_more_ll);
        dailyTaskRecycler = rootView.findViewById(R.id.daily_earn_money_task_rv);
        gameMoneyArea = rootView.findViewById(R.id.sign_game_money_area);
        signGameItem1Layout = rootView.findViewById(R.id.sign_game_money_area_item1);
        signGameItem2Layout = rootView.findViewById(R.id.sign_game_money_area_item2);
        signGameItem3Layout = rootView.findViewById(R.id.sign_game_money_area_item3);
        signGameMoreLayout = rootView.findViewById(R.id.sign_game_money_area_more);
        tryNowText = rootView.findViewById(R.id.task_game_money_area_try_now_tv);
        topTipText = rootView.findViewById(R.id.task_top_tip_tv);
        thirdQuestionLayout = rootView.findViewById(R.id.thrid_question_rl);
        taskGameLayout = rootView.findViewById(R.id.task_game_cl);
        balanceText.setOnClickListener(this);
        goldText.setOnClickListener(this);
        taskMakeMoneyLayout.setOnClickListener(this);
        taskGameMoneyLayout.setOnClickListener(this);
        taskTryGameLayout.setOnClickListener(this);
        taskQuestionnaireLayout.setOnClickListener(this);
        dailyRedBagMoreLayout.setOnClickListener(this);
        signGameMoreLayout.setOnClickListener(this);
        tryNowText.setOnClickListener(this);
        thirdQuestionLayout.setOnClickListener(this);
        topTipText.setOnClickListener(this);
        // Both flags are read once here. Later changes to the module switches are not seen by
        // fields that use them, although handleSignTask re-reads switch 8 on each tap.
        fullScreenAdEnabled = ModuleControl.isFullAd(activity, 8);
        rewardFullAdEnabled = ModuleControl.isFullAd(activity, 7);
        bagAdId = ModuleControl.isFullAd(getContext(), 7) ? SignInApplication.fullBagId : SignInApplication.adBagId;

        redBagAwardHelper = new RedBagAwardHelper(activity, redBagArea, presenter);

        recommendAdapter = new RecommendListAdapter(getContext());
        // Vertical scrolling is disabled so that the list lays out inside the outer
        // NestedScrollView and only that view scrolls.
        recommendList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recommendList.setAdapter(recommendAdapter);
        recommendAdapter.setItemClick(new RecommendListAdapter.RecommendItemClickListener() {
            @Override
            public void taskListItemClick(TaskListItemBean bean, int position) {

                // A logged-out user may still open types 2, 3, 6 and 9. Any other type, for
                // example a type 7 answer card, routes to the login page instead.
                if (LoginUtils.isLogout(activity) && bean.getType()!=2
                        && bean.getType()!=3&&bean.getType()!=9&&bean.getType()!=6) {
                    RouterBuilder.newInstance("/login/login").navigation();
                } else {
                    switch (bean.getType()) {
                        case 1:
                            presenter.reqDoFinishTask(bean.getType());
                            break;
                        case 2: //砸金蛋
                            openSmashEgg();
                            break;
                        case 3:
                            openTaskWeb();
                            break;
                        case 4: // 签到任务卡片
                            handleSignTask(bean);
                            break;
                        case 6:
                            openDownloadPage(0);
                            break;
                        case 7: // 每日答题
                            handleAnswerTask(bean);
                            break;
                        case 8: // 调查问卷
                            handleQuestionnaireTask(bean);
                            break;
                        case 9:
                            openDownloadPage(1);
                            break;
                        case 10: // 领取金币任务卡片
                            // The coin card reacts only when its status is 1. pendingTaskType is
                            // reset to 0 so that onTaskFinish does not divert to a leading window
                            // left over from an answer or questionnaire flow.
                            if (bean.getCoinStatus() == 1) {
                                pendingTaskType = 0;
                                claimCoinReward();
                            }
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void categoryListItemClick(JumpEntity bean, int position) {
                // Answer and questionnaire entries first ask the presenter whether items remain.
                // The reply lands in onNextAnswer or onNextQuestionnaire, and every other entry is
                // routed directly.
                if (bean.jumpKey.equals("USER_TT_ANSWER_PAGE")) {//每日答题
                    presenter.getNextAnswer();
                } else if (bean.jumpKey.equals("USER_TT_QUESTION_PAGE")) {//调查问卷
                    presenter.getNextQuestionnaire();
                } else {
                    RouteJumper.jump(getContext(), bean);
                }
            }
        });
        // The adapter starts with the smallTaskList field. Real items arrive later through setData
        // in showRedBagSmallTask.
        dailyTaskAdapter = new DailyTaskAdapter(getActivity(), smallTaskList, 0);
        dailyTaskRecycler.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        dailyTaskRecycler.setAdapter(dailyTaskAdapter);
        dailyTaskAdapter.setIsVisiable(true);
        dailyTaskAdapter.setTrackPositionIdEntity(new TrackPositionIdEntity(1480, 1022));
        // The download config arrives in setAcmConfig. openDownloadPage cannot route until it has
        // arrived.
        presenter.getAcmConfig();
        // Exposure tracking for the four task entry layouts uses the same two ids as
        // taskEntryTrack, with sub-ids 1 to 4 matching the click statistics in onClick.
        exposureTracker=new TraceScrollHelper();
        exposureTracker.setNestScrollView(scrollRoot);
        exposureTracker.registerView(R.id.task_game_cl,taskGameLayout,new TraceData(1480L,1021L,1L));
        exposureTracker.registerView(R.id.task_game_money_ll,taskGameMoneyLayout,new TraceData(1480L,1021L,2L));
        exposureTracker.registerView(R.id.task_try_game_ll,taskTryGameLayout,new TraceData(1480L,1021L,3L));
        exposureTracker.registerView(R.id.task_questionnaires_money_ll,taskQuestionnaireLayout,new TraceData(1480L,1021L,4L));
    }

    /**
     * 签到任务
     */
    private void handleSignTask(TaskListItemBean bean) {
        if (bean.getCoinStatus() == 0) {
            // Needs redBagResp, which showDairyRedBagDetail or showSignSuccessDialog sets. Before it
            // arrives, and once today's signing is complete, the tap does nothing.
            if (redBagResp != null && !redBagResp.isSignComplete()){//当日签到完成后,点击不再有反应
                presenter.toSignIn(ModuleControl.isFullAd(getContext(), 8));
            }
        } else if (bean.getCoinStatus() == 1) {
            // Status 1 means a reward is claimable, so the presenter finishes the task. Any status
            // other than 0 or 1 is ignored for sign cards.
            presenter.reqDoFinishTask(bean.getType());
        }
    }

    /**
     * 答题任务
     */
    private void handleAnswerTask(TaskListItemBean bean) {
        // Status 0 fetches the next question and status 1 claims the reward. Any other status
        // treats answering as finished: when the coin task is used up, the leading window opens
        // for target 0; otherwise the finish window offers a coin claim, with pendingTaskType set
        // to 7.
        if (bean.getCoinStatus() == 0) {
            presenter.getNextAnswer();
        } else if (bean.getCoinStatus() == 1) {
            presenter.reqDoFinishTask(bean.getType());
        } else if (isCoinTaskDone()) {
            showLeadingWindow(0);
        } else {
            pendingTaskType = 7;
            showQuestionFinishWindow(7);
        }
    }

    /**
     * 调查问卷任务
     */
    private void handleQuestionnaireTask(TaskListItemBean bean) {
        // Follows the same decision as handleAnswerTask, but uses leading target 1 and pending
        // type 8.
        if (bean.getCoinStatus() == 0) {
            presenter.getNextQuestionnaire();
        } else if (bean.getCoinStatus() == 1) {
            presenter.reqDoFinishTask(bean.getType());
        } else if (isCoinTaskDone()) {
            showLeadingWindow(1);
        } else {
            pendingTaskType = 8;
            showQuestionFinishWindow(8);
        }
    }

    @Override
    public void onGoldInfo(GoldInfoBean bean, int taskType) {
        showRewardPopup(bean, taskType);
    }

    /**
     * 领取金币（任务卡片type=10或"继续领取"按钮）
     */
    private void claimCoinReward() {
        // The bean carries no video data, which is enough because loadRewardAd with task type 10
        // uses uid -999 and never reads getVideo. Ad source 1 also makes getRewardCodeForType pick
        // csjCreativeAdId.
        GoldInfoBean bean = new GoldInfoBean();
        bean.setAdSource(1); // 始终CSJ
        loadRewardAd(bean, 10);
    }

    @Override
    public void setAcmConfig(SignInAcmEntity acmConfig) {
        this.acmConfig = acmConfig;
    }

    /**
     * 任务引导弹窗
     */
    private void showLeadingWindow(int targetType) {
        // Created once. The button opens the download page for the type the window reports and
        // then closes the window. Callers pass 0 after answers and 1 after questionnaires.
        if (leadingPopWindow == null) {
            leadingPopWindow = new LeadingPopWindow(getContext());
            leadingPopWindow.setClickBtnListener(new LeadingPopWindow.ClickBtnListener() {
                @Override
                public void onClick(int type) {
                    openDownloadPage(type);
                    leadingPopWindow.dismiss();
                }
            });
        }
        if (isActivityAlive()) {
            leadingPopWindow.render(targetType);
            leadingPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 打开下载页面
     */
    private void openDownloadPage(int type) {
        // Without config, the tap only re-requests it, and the user must tap again after
        // setAcmConfig. Type 0 uses the ZQT package and URL and type 1 uses the QTS ones; any
        // other type routes with an empty bundle.
        if (acmConfig == null) {
            presenter.getAcmConfig();
        }
        else{
            Bundle bundle = new Bundle();
            if (type == 0) {
                bundle.putString("packageName", acmConfig.getPackageNameZQT());
                bundle.putString("targetUrl", acmConfig.getDownLoadUrlZQT());
            } else if (type == 1) {
                bundle.putString("packageName", acmConfig.getPackageNameQTS());
                bundle.putString("targetUrl", acmConfig.getDownLoadUrlQTS());
            }
            RouterBuilder.newInstance("/service/download").withBundle(bundle).navigation();
        }
    }

    /**
     * 答题/问卷完成弹窗
     */
    private void showQuestionFinishWindow(int taskType) {
        if (questionFinishWindow == null) {
            questionFinishWindow = new QuestionFinishWindow(getContext());
            // The button closes this window and starts a coin claim. When that claim finishes,
            // onTaskFinish sees pendingTaskType 7 or 8.
            questionFinishWindow.setBtnClickListener(v -> {
                questionFinishWindow.dismiss();
                claimCoinReward();
            });
        }
        // Re-rendered on every call with the coin task's amount and the last coinInfo from
        // showTaskListData, but shown only if it is not already on screen.
        questionFinishWindow.render(taskType, coinTask.getCoinAmount(), coinInfo);
        if (isActivityAlive() && !questionFinishWindow.isShowing()) {
            questionFinishWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 领取奖励成功弹窗
     */
    private void showGotRewardWindow(RewardBean bean) {
        if (gotRewardWindow == null) {
            gotRewardWindow = new GotRewardPopWindow(getContext());
        }
        gotRewardWindow.render(bean);
        if (isActivityAlive() && !gotRewardWindow.isShowing()) {
            gotRewardWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing marks the small-task list invisible. onResume flips it back before anything
        // else.
        dailyTaskAdapter.setIsVisiable(false);
        if(redBagAwardHelper!=null){
            redBagAwardHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dailyTaskAdapter.setIsVisiable(true);
        exposureTracker.onPageResume();
        // Clearing the cuid forces the next game or trial tap to fetch fresh user info.
        userCuid="";
        // While the ad loading pop or the reward pop is up, for example when returning from a
        // reward video, resume skips the red bag helper, the small-task refresh and the page
        // statistics. The reward pop's dismiss listener performs the refresh later instead.
        if ((adLoadingPop != null && adLoadingPop.isShowing())
                || (rewardPopWindow!=null&&rewardPopWindow.isShowing())){
            return;
        }
        if(redBagAwardHelper!=null){
            redBagAwardHelper.onResume();
        }
        if (presenter!=null){
            presenter.getSmallTaskAB();
        }
        StatisticUtils.statisticEventActionP(balanceTrack,1);
        StatisticUtils.statisticEventActionP(balanceTrack,2);
        StatisticUtils.statisticEventActionP(signPageTrack,1);
        StatisticUtils.statisticEventActionP(signPageTrack,2);
        StatisticUtils.statisticEventActionP(signPageTrack,3);
    }

    @Override
    protected void onVisibleChanged(boolean isVision) {
        super.onVisibleChanged(isVision);
        // Each time the page becomes visible, it requests user info and reloads the feed ad,
        // unless ModuleControl hides ad slot 27.
        if (isVision) {
            if(presenter!=null){
                presenter.requestOtherUserInfo();
            }
            if (!ModuleControl.isHiddenAd(activity, 27)) {
                loadExpressAd();
            }
            onVisibleStart();
        }
    }

    private void onVisibleStart() {
    }


    @Override
    public void showMoney(String money, int gold) {
        // An empty or null money string shows 0.00 without the balance prefix.
        if (!TextUtils.isEmpty(money)) {
            balanceText.setText("余额:"+money+"元");
        }else {
            balanceText.setText("0.00元");
        }
        goldText.setText("金币"+":" + gold);
    }

    @Override
    public void showTaskListData(SignInTaskBean result) {
        // If several type-10 items exist, the last one wins. If none exists, coinTask keeps its
        // previous value.
        coinInfo = result.getCoinInfo();
        recommendAdapter.setItems(result.getTaskList());
        for (TaskListItemBean item : result.getTaskList()) {
            if (item.getType() == 10) {
                coinTask = item;
            }
        }
    }

    @Override
    public void showConfigArea(List<JumpEntity> jumpList) {
        recommendAdapter.updateJumpList(jumpList);
    }

    @Override
    public void onTaskFinish(TaskResultBean data, int taskType) {
        // Type 1 shows the reward pop-up directly. For type 10, loadRewardAd has already raised
        // finishCnt, so a claim that used up the task after an answer or questionnaire opens the
        // leading window instead. For example, with pendingTaskType 7 and finishCnt 3 of 3,
        // showLeadingWindow(0) runs. Other task types are ignored.
        if (taskType == 1) {
            GoldInfoBean bean = new GoldInfoBean();
            bean.setCoinAmount(data.getCoinAmount());
            bean.setCoinInfo(data.getCoinInfo());
            showRewardPopup(bean, taskType);
        } else if (taskType == 10) {
            if (isCoinTaskDone()) {
                if (pendingTaskType == 7) {
                    showLeadingWindow(0);
                    return;
                } else if (pendingTaskType == 8) {
                    showLeadingWindow(1);
                    return;
                }
            }
            GoldInfoBean bean = new GoldInfoBean();
            bean.setCoinAmount(data.getCoinAmount());
            bean.setCoinInfo(data.getCoinInfo());
            showRewardPopup(bean, taskType);
        }
    }

    @Override
    public void onRewardDeliver(RewardBean result) {
        showGotRewardWindow(result);
    }

    @Override
    public void onWrapperUserInfoEntity(WrapperUserInfoEntity wrapperUserInfoEntity) {
        // The cuid is stored both here and in WoWanCommonParams, then the pending entry continues
        // through the permission request. This runs for every user info reply, including the one
        // requested by showSmallTaskABArea.
        userCuid = wrapperUserInfoEntity.getCuid();
        WoWanCommonParams.cuid=userCuid;
        requestPermissionThenOpen(pendingPosition);
    }

    @Override
    public void showRedBagSmallTask(List<TaskBean> smallTaskList) {
        // Shows at most five tasks, for example the first five of eight. An empty or null list
        // leaves the adapter's current data in place.
        if (!CollectionUtils.isEmpty(smallTaskList)){
            //最多只显示5个
            int size = Math.min(5, smallTaskList.size());
            dailyTaskAdapter.setData(smallTaskList.subList(0,size));
            dailyTaskAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showSmallTaskABArea() {
        // Logged out or with the small-task switch off, the game and daily-task sections are
        // hidden and the questionnaire entry is shown. In the other branch, gameMoneyArea is left
        // for showWoWanHostTaskList to show or hide.
        if(LoginUtils.isLogout(getContext())||!SPUtil.getSmallTaskAB(getContext())) {
            gameMoneyArea.setVisibility(View.GONE);
            topTipText.setVisibility(View.GONE);
            taskGameLayout.setVisibility(View.GONE);
            dailyRedBagMoreLayout.setVisibility(View.GONE);
            thirdQuestionLayout.setVisibility(View.VISIBLE);
        } else {
            // AB测试开
            presenter.getWrapperUserInfo(true);
            topTipText.setVisibility(View.VISIBLE);
            taskGameLayout.setVisibility(View.VISIBLE);
            dailyRedBagMoreLayout.setVisibility(View.VISIBLE);
            thirdQuestionLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showWoWanHostTaskList(List<WoWanTaskEntity> woWanTaskList) {
        userCuid = WoWanCommonParams.cuid;
        // Fewer than three host tasks hide the game area. With three or more, only the first three
        // are kept and shown.
        if(woWanTaskList.size()>=3){
            woWanTasks = woWanTaskList.subList(0, 3);
            gameMoneyArea.setVisibility(View.VISIBLE);
            // Image URLs and texts are URL-decoded as UTF-8. Any exception stops filling the
            // remaining items without a message, and the area stays visible.
            try {
                ImageLoaders.getLoader().displayImage((ImageView) gameMoneyArea.findViewById(R.id.sign_game_money_area_item1_im),
                        URLDecoder.decode(woWanTaskList.get(0).getIMGURL(), "UTF-8"));
                TextView itemOneTitleText = gameMoneyArea.findViewById(R.id.sign_game_money_area_item1_content_tv);
                itemOneTitleText.setText(URLDecoder.decode(woWanTaskList.get(0).getADNAME(), "UTF-8"));
                TextView itemOneRewardText = gameMoneyArea.findViewById(R.id.sign_game_money_area_item1_money_tv);
                itemOneRewardText.setText(URLDecoder.decode(woWanTaskList.get(0).getEGGSMSG(), "UTF-8"));
                // Items 1 to 3 open positions 2 to 4, which requestPermissionThenOpen maps back to
                // woWanTasks indexes 0 to 2.
                signGameItem1Layout.setOnClickListener(v -> {
                    if (ensureLoggedIn()) requestPermissionThenOpen(2);
                });
                // item2
                ImageLoaders.getLoader().displayImage((ImageView) gameMoneyArea.findViewById(R.id.sign_game_money_area_item2_im),
                        URLDecoder.decode(woWanTaskList.get(1).getIMGURL(), "UTF-8"));
                TextView itemTwoTitleText = gameMoneyArea.findViewById(R.id.sign_game_money_area_item2_content_tv);
                itemTwoTitleText.setText(URLDecoder.decode(woWanTaskList.get(1).getADNAME(), "UTF-8"));
                TextView itemTwoRewardText = gameMoneyArea.findViewById(R.id.sign_game_money_area_item2_money_tv);
                itemTwoRewardText.setText(URLDecoder.decode(woWanTaskList.get(1).getEGGSMSG(), "UTF-8"));
                signGameItem2Layout.setOnClickListener(v -> {
                    if (ensureLoggedIn()) requestPermissionThenOpen(3);
                });
                // item3
                ImageLoaders.getLoader().displayImage((ImageView) gameMoneyArea.findViewById(R.id.sign_game_money_area_item3_im),
                        URLDecoder.decode(woWanTaskList.get(2).getIMGURL(), "UTF-8"));
                TextView itemThreeTitleText = gameMoneyArea.findViewById(R.id.sign_game_money_area_item3_content_tv);
                itemThreeTitleText.setText(URLDecoder.decode(woWanTaskList.get(2).getADNAME(), "UTF-8"));
                TextView itemThreeRewardText = gameMoneyArea.findViewById(R.id.sign_game_money_area_item3_money_tv);
                itemThreeRewardText.setText(URLDecoder.decode(woWanTaskList.get(2).getEGGSMSG(), "UTF-8"));
                signGameItem3Layout.setOnClickListener(v -> {
                    if (ensureLoggedIn()) requestPermissionThenOpen(4);
                });
            } catch (Exception ignored) {
            }
        }else {
            gameMoneyArea.setVisibility(View.GONE);
        }
    }


    private boolean isCoinTaskDone() {
        // Done when every claim is used, for example finishCnt 5 of totalCnt 5, or when the server
        // reports status 2.
        return coinTask.getFinishCnt() == coinTask.getTotalCnt()
                || coinTask.getCoinStatus() == 2;
    }

    /**
     * 任务奖励弹窗
     */
    private void showRewardPopup(GoldInfoBean bean, final int taskType) {

        // Created once. Every dismissal refreshes the small-task section through the presenter.
        if (rewardPopWindow == null) {
            rewardPopWindow = new RewardPopWindow(getContext());
            rewardPopWindow.setOnDismissListener(() -> presenter.getSmallTaskAB());
        }
        rewardPopWindow.setTaskType(taskType);
        // The ad id comes from the same table createRewardAdManager uses, so the pop-up and the
        // video agree for the bean's ad source and task type.
        rewardPopWindow.setmADId(getRewardCodeForType(bean.getAdSource(), taskType));
        rewardPopWindow.setTitle(getResources().getString(R.string.reward_gold,
                String.valueOf(bean.getCoinAmount())));
        // A bean that already has an incentive shows a multiple of 0.
        rewardPopWindow.setCount(bean.isHasIncentive() ? 0 : bean.getCoinAdRewardMultiple());
        // The tips use the bean's own coinInfo, not the field set by showTaskListData.
        GoldInfoBean.CoinInfo coinInfo = bean.getCoinInfo();
        rewardPopWindow.setTips(coinInfo.isWithdrawaled(), String.valueOf(coinInfo.getLessCoin()),String.valueOf(coinInfo.getAmount()));
        if (taskType == 1) {
            rewardPopWindow.setBannerAdId(SignInApplication.csjNewbieBannerId);
            rewardPopWindow.setBtnText(getResources().getString(R.string.watch_reward_gold, String.valueOf((int) bean.getMoney())));
        } else if (taskType == 10) {
            rewardPopWindow.setBannerAdId(SignInApplication.csjCreativeBannerId);
            // For coin claims, the button offers another claim until isCoinTaskDone, then only
            // closes.
            rewardPopWindow.setBtnText(isCoinTaskDone() ? "已领完" : "继续领取");
        } else {
            rewardPopWindow.setBannerAdId(SignInApplication.csjTaskDoubleGoldBannerId);
            rewardPopWindow.setBtnText(getResources().getString(R.string.watch_reward_gold, String.valueOf((int) bean.getMoney())));
        }
        // The listener is replaced on every call, so it always captures the latest bean and task
        // type.
        rewardPopWindow.setBtnClickListener(v -> {
            if (taskType == 10) {
                if (!isCoinTaskDone()) {
                    claimCoinReward();
                } else {
                    rewardPopWindow.dismiss();
                }
            } else if (taskType == 1) {
                loadRewardAd(bean, taskType);
            } else {
                loadRewardAd(bean, taskType);
            }
        });
        if (isActivityAlive() && !rewardPopWindow.isShowing())
            rewardPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * 加载任务奖励视频广告
     */
    private void loadRewardAd(GoldInfoBean goldInfoBean, final int taskType) {
        if (activity != null) {
            // showAdLoading restarts the 2.5 s timer and clears both ready flags. It must run
            // before loadAd, or a fast load could set rewardAdLoaded and then have it cleared.
            showAdLoading(true, false);
            this.adManager = createRewardAdManager(goldInfoBean.getAdSource(), taskType);

            TaskIncentiveResp.VideoBean videoBean = new TaskIncentiveResp.VideoBean();
            // Coin claims send uid -999 with no signing data. Other tasks copy the video fields
            // the server supplied in the bean.
            if (taskType == 10) {
                videoBean.setUid(-999);
            } else {
                videoBean.setMediaExtra(goldInfoBean.getVideo().mediaExtra);
                videoBean.setSign(goldInfoBean.getVideo().sign);
                videoBean.setTransId(goldInfoBean.getVideo().transId);
                videoBean.setUid(goldInfoBean.getVideo().uid);
            }

            adManager.loadAd(1, videoBean, new SignInAdManager.AdEventListener2() {

                @Override
                public void onRewardVideoAdLoad() {
                    // If the timer is still running, this show attempt fails and the timer's
                    // callback shows the ad when it fires.
                    rewardAdLoaded = true;
                    tryShowRewardAd();
                }

                @Override
                public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
                }

                @Override
                public void onRewardLoadError() {
                    dismissAdLoading();
                    // Only source 2 retries, switching the bean to source 1. A failure on source 1
                    // just closes the loading pop, so at most one retry happens.
                    if (goldInfoBean.getAdSource() == 2) {
                        // Fallback to CSJ
                        goldInfoBean.setAdSource(1);
                        loadRewardAd(goldInfoBean, taskType);
                    }
                }

                @Override
                public void onRewardVideoComplete(TaskIncentiveResp.VideoBean video) {

                }

                @Override
                public void onRewardCancel() {
                }

                @Override
                public void onAdClose() {
                    // Closing the video closes the reward pop-up. A coin claim counts itself
                    // locally before reporting, so isCoinTaskDone is current when onTaskFinish
                    // answers; other tasks ask the server to verify the video reward.
                    dismissRewardPopup();
                    if (taskType == 10) {
                        coinTask.setFinishCnt(coinTask.getFinishCnt() + 1);
                        presenter.reqDoFinishTask(taskType);
                    } else {
                        presenter.queryVideoReward(goldInfoBean.getVideo());
                    }
                }

                @Override
                public void onAdSkip() {
                }
            });
        }
    }

    private void dismissRewardPopup() {
        if (rewardPopWindow != null)
            rewardPopWindow.dismiss();
    }


    @Override
    public void showAdLoading(boolean isFullVideoAD, boolean isToastEnable) {
        // The timer starts even when the activity is not alive; only the pop-up itself is skipped.
        // The text differs for full-screen videos and red bag unpacking.
        if (adLoadingPop == null) {
            adLoadingPop = new AdLoadingPop(activity);
        }
        startAdTimer(isToastEnable);
        if (isActivityAlive()) {
            adLoadingPop.setLoadingText(isFullVideoAD ? "观看30秒视频，奖励到账" : "观看30秒视频，拆福袋");
            adLoadingPop.showAtLocation(scrollRoot, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void dismissAdLoading() {
        dismissAdLoading(false);
    }

    @Override
    public void dismissAdLoading(boolean isToastEnable) {
        if (adLoadingPop != null && adLoadingPop.isShowing()) {
            adLoadingPop.dismiss();
        }
        // With the toast flag, the accept-reward dialog created by showRedBagRewardDialog is shown
        // again after loading ends.
        if (isToastEnable && acceptRewardDialog != null && isActivityAlive()) {
            acceptRewardDialog.show();
        }
    }

    /**
     * 启动广告加载计时器（最低等待2.5秒）
     */
    private void startAdTimer(final boolean toastEnable) {
        // A previous timer is disposed so it cannot mark a newer load as ready.
        if (adTimerDisposable != null) {
            adTimerDisposable.dispose();
        }
        timerDone = false;
        rewardAdLoaded = false;
        // Shows happen no earlier than 2.5 s. A load done at 800 ms waits for the timer; a load
        // done at 4 s shows at once through the load callback.
        adTimerDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        timerDone = true;
                        showAdIfReady(toastEnable);
                    }
                });
    }

    /**
     * 计时结束且广告加载完成后展示广告
     */
    private void tryShowRewardAd() {
        // Same check as showAdIfReady, but the load callback path never re-shows the accept-reward
        // dialog.
        if (timerDone && rewardAdLoaded && adManager != null) {
            adManager.showAd(activity);
            dismissAdLoading();
        }
    }

    /**
     * 广告加载完成后展示广告
     */
    private void showAdIfReady(boolean toastEnable) {
        if (timerDone && rewardAdLoaded && adManager != null) {
            adManager.showAd(activity);
            dismissAdLoading(toastEnable);
        }
    }

    /**
     * 签到翻倍视频广告
     */
    @Override
    public void toWatchAd(final int preSignDay, final boolean isTomorrowBook) {
        if (activity != null && redBagResp != null) {
            // The next slot index equals today's completed count. For example, with three slots
            // and three completed, 3 > 2, so nothing loads.
            if (redBagResp.getSignCompleteNumToday() > redBagResp.getSignListToday().size() - 1){
                return;
            }
            final int adSource = redBagResp.getSignListToday().get(redBagResp.getSignCompleteNumToday()).getAdSource();
            adManager = createAdManager(true, adSource, fullScreenAdEnabled);
            final TaskIncentiveResp.VideoBean videoBean = new TaskIncentiveResp.VideoBean();
            // The uid carries preSignDay, which is -999 when booking tomorrow's red bag from the
            // sign red bag window.
            videoBean.setUid(preSignDay);
            videoBean.setMediaExtra(getFullAdMediaExtra());
            adManager.loadAd(1, videoBean, new SignInAdManager.AdEventListener2() {

                @Override
                public void onRewardVideoAdLoad() {
                    rewardAdLoaded = true;
                    // The ad is shown only once timerDone is set as well, which requires
                    // showAdLoading to have started the timer.
                    tryShowRewardAd();
                }

                @Override
                public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
                    rewardAdLoaded = true;
                    AdTagHelper.setupTagId(ttFullVideoAd, videoBean);
                    tryShowRewardAd();
                }

                @Override
                public void onRewardLoadError() {
                    dismissAdLoading();
                    // A booking reports success even when the video fails. Otherwise, a source 2
                    // failure rewrites today's slot to source 1 and retries; a source 1 failure
                    // only closes the loading pop.
                    if (isTomorrowBook) {
                        ToastUtils.showShortStr("明日红包预约成功");
                    } else if (adSource == 2 && redBagResp.getSignCompleteNumToday() <= redBagResp.getSignListToday().size() - 1) {
                        // Fallback to CSJ
                        redBagResp.getSignListToday().get(redBagResp.getSignCompleteNumToday()).setAdSource(1);
                        toWatchAd(preSignDay, isTomorrowBook);
                    }
                }

                @Override
                public void onRewardVideoComplete(TaskIncentiveResp.VideoBean video) {
                    // Sign pop-ups close on completion. Only full-screen mode or source 2 report
                    // the completed video, because in plain reward mode the close callback
                    // refreshes the sign details instead.
                    closeSignPopups();
                    LogUtils.i("rewardVideoAd", "奖励回调了");
                    if (isTomorrowBook) {
                        ToastUtils.showShortStr("明日红包预约成功");
                    } else if (fullScreenAdEnabled || adSource == 2) {
                        presenter.fullADComplete(true, adSource, video);
                    }
                }

                @Override
                public void onRewardCancel() {
                }

                @Override
                public void onAdClose() {
                    if (isTomorrowBook) {
                        ToastUtils.showShortStr("明日红包预约成功");
                    } else if (!fullScreenAdEnabled) {
                        presenter.getSignPopDetail();

                    }
                }

                @Override
                public void onAdSkip() {
                    if (isTomorrowBook) {
                        ToastUtils.showShortStr("明日红包预约成功");
                    } else {
                        ToastUtils.showShortStr("未观看完整视频，无法获得奖励");
                    }
                }
            });
        }
    }

    /**
     * 红包激励视频广告
     */
    @Override
    public void showAdWithRedBagId(final boolean isToastEnable, final BillIdEntity billIdEntity) {
        if (activity != null && billIdEntity != null) {

            final int adSource = billIdEntity.getAdSource();
            adManager = createAdManager(false, adSource, rewardFullAdEnabled);
            final TaskIncentiveResp.VideoBean videoBean = new TaskIncentiveResp.VideoBean();
            // getBillId must be a decimal int string, because parseInt throws otherwise.
            videoBean.setUid(Integer.parseInt(billIdEntity.getBillId()));
            videoBean.setMediaExtra(getRewardMediaExtra());
            adManager.loadAd(1, videoBean, new SignInAdManager.AdEventListener2() {

                @Override
                public void onRewardVideoAdLoad() {
                    rewardAdLoaded = true;
                    showAdIfReady(isToastEnable);
                }

                @Override
                public void onRewardFullVideoAdLoad(TTFullScreenVideoAd ttFullVideoAd) {
                    rewardAdLoaded = true;
                    AdTagHelper.setupTagId(ttFullVideoAd, videoBean);
                    showAdIfReady(isToastEnable);
                }

                @Override
                public void onRewardLoadError() {
                    dismissAdLoading(isToastEnable);
                    ToastUtils.showShortStr("启动签到视频失败，请重试");
                }

                @Override
                public void onRewardVideoComplete(TaskIncentiveResp.VideoBean video) {
                    if (acceptRewardDialog != null && isActivityAlive()) {
                        acceptRewardDialog.dismiss();
                    }
                    // Full-screen mode or source 2 report completion, and the presenter answers in
                    // showFullAdComplete. In plain reward mode, closing the video opens the red
                    // bag directly.
                    if (rewardFullAdEnabled || adSource == 2) {
                        presenter.fullADComplete(false, adSource, video);
                    }
                }

                @Override
                public void onRewardCancel() {
                    // Cancelling passes the toast flag, so the accept-reward dialog can reappear.
                    dismissAdLoading(isToastEnable);
                }

                @Override
                public void onAdClose() {
                    if (!rewardFullAdEnabled) {
                        showRedBag();
                    }
                }

                @Override
                public void onAdSkip() {
                    ToastUtils.showShortStr("未观看完整视频，无法拆福袋");
                }
            });
        }
    }

    @Override
    public void showRedBag() {
        if (redBagWindow == null) {
            // Created once. Each show re-binds its views and replaces the unpack listener, which
            // opens the bag through the presenter before closing.
            redBagWindow = new RedBagWindow(activity, scrollRoot, null);
        }
        if (isActivityAlive()) {
            redBagWindow.bindView();
            redBagWindow.showAtLocation(scrollRoot, Gravity.TOP, 0, 0);
            redBagWindow.setOnUnPackClick(new RedBagWindow.UnPackClickListener() {
                @Override
                public void onClick() {
                    presenter.openRedBag();
                    redBagWindow.dismiss();
                }
            });
        }
    }

    /**
     * 创建广告管理类
     *
     * @param isSign     {@code true} 签到翻倍，{@code false} 拆福袋
     * @param adType     广告
     * @param fullAdMode 全屏广告模式标记 {@code true} 全屏广告，{@code false} 激励视频
     */
    private SignInAdManager createAdManager(boolean isSign, int adType, boolean fullAdMode) {
        // All three codes are filled so the factory can choose between reward and full-screen
        // formats. The sign flag picks the sign ids and otherwise the bag ids.
        VideoAdCodeBean adCode = new VideoAdCodeBean();
        adCode.setYlhRewardCode(String.valueOf(isSign ? SignInApplication.ylhAdSignInId : SignInApplication.ylhAdBagId));
        adCode.setCsjFullCode(String.valueOf(isSign ? SignInApplication.fullSignInId : SignInApplication.fullBagId));
        adCode.setCsjRewardCode(String.valueOf(isSign ? SignInApplication.adSignInId : SignInApplication.adBagId));
        SignInAdManagerFactory factory = new SignInAdManagerFactory(adCode);
        // Source 1 maps to 1, and any other value, not just 2, maps to 2.
        return adType == 1 ? factory.getAdManager(activity, 1, fullAdMode)
                : factory.getAdManager(activity, 2, fullAdMode);
    }

    /**
     * 创建任务奖励激励视频广告管理类
     */
    private SignInAdManager createRewardAdManager(int adType, int taskType) {
        // Only the code matching the source is set, and the factory is always asked for a
        // non-full-screen manager.
        VideoAdCodeBean adCode = new VideoAdCodeBean();
        if (adType == 1) {
            adCode.setCsjRewardCode(getRewardCodeForType(adType, taskType));
        } else {
            adCode.setYlhRewardCode(getRewardCodeForType(adType, taskType));
        }
        return new SignInAdManagerFactory(adCode).getAdManager(activity, adType, false);
    }

    private String getRewardCodeForType(int adType, int taskType) {
        // Source 1 uses the newbie id for type 1, the creative id for type 10 and the double-gold
        // id otherwise. Any other source uses the ylh ids for types 1 and others, but still the
        // csj creative id for type 10.
        if (adType == 1) {
            return taskType == 1 ? SignInApplication.csjNewbieAdId
                    : taskType == 10 ? SignInApplication.csjCreativeAdId
                    : SignInApplication.csjTaskDoubleGoldAdId;
        } else {
            return taskType == 1 ? SignInApplication.ylhNewbieAdId
                    : taskType == 10 ? SignInApplication.csjCreativeAdId // 金币任务奖励始终CSJ
                    : SignInApplication.ylhTaskDoubleGoldAdId;
        }
    }

    private void closeSignPopups() {
        if (signSuccessWindow != null) {
            signSuccessWindow.dismiss();
        }
        if (signRedBagWindow != null) {
            signRedBagWindow.dismiss();
        }
    }

    @Override
    public void showFullAdComplete(boolean isDuplicate) {
        // A duplicate completion refreshes the sign details instead of offering a new red bag.
        if (isDuplicate) {
            presenter.getSignPopDetail();
        } else {
            showRedBag();
        }
    }

    @Override
    public void hideLoading() {
        super.hideProgress();
    }


    @Override
    public void showSignSuccessDialog(RedBagSignResp resp) {
        // Only responses with at least one sign completed today open the window. Each one replaces
        // the previous window and also becomes redBagResp.
        if (resp!=null && resp.getSignCompleteNumToday()>0){
            redBagResp=resp;
            if (signRedBagWindow!=null) signRedBagWindow.dismiss();
            signRedBagWindow=new SignRedBagSuccessPopupWindow(activity);
            signRedBagWindow.setSignRedBagListener(new SignRedBagSuccessPopupWindow.RedBagListener() {
                @Override
                public void onPreClick() {
                    if (signRedBagWindow != null) {
                        signRedBagWindow.dismiss();
                    }
                    // Booking tomorrow runs the sign video with uid -999 and the booking flag, so
                    // every outcome just toasts success.
                    toWatchAd(-999, true);
                }

                @Override
                public void onPackClick() {
                    presenter.toSignIn(fullScreenAdEnabled);
                }
            });
            // 显示签到红包成功
            if (isActivityAlive()) {
                signRedBagWindow.render(resp);
                signRedBagWindow.showAtLocation(scrollRoot, Gravity.TOP, 0, 0);
            }
        }

    }

    /**
     * 红包弹窗
     */
    @Override
    public void showDairyRedBagDetail(RedBagSignResp resp) {

        if (resp != null) {
            // The red bag area is always refreshed, and the sign pop-up follows the rules in
            // showSignPopupIfNeeded.
            this.redBagResp = resp;

            updateRedBagArea(resp);
            showSignPopupIfNeeded(resp);

        }
    }

    private void showSignPopupIfNeeded(RedBagSignResp resp) {
        List<SignListTodayBean> recordList = resp.getSignListToday();
        // The pop-up is closed and not shown when today's signing is complete, when there are no
        // slots, or when the first slot already has sign status 1.
        if (resp.isSignComplete() || CollectionUtils.isEmpty(recordList)) {
            if (signSuccessWindow != null && signSuccessWindow.isShowing()) {
                signSuccessWindow.dismiss();
            }
            return;
        }
        if (recordList.get(0).getSignStatus() == 1) {
            if (signSuccessWindow != null && signSuccessWindow.isShowing()) {
                signSuccessWindow.dismiss();
            }
            return;
        }
        // An open window goes through showSignSuccessWindow again, which neither re-renders nor
        // re-shows it while it is visible.
        if (signSuccessWindow != null && signSuccessWindow.isShowing()) {
            showSignSuccessWindow(recordList);
        } else {
            // The pop-up is suppressed when the value stored under signKey equals today's local
            // date in yyyy-MM-dd. A missing value counts as not yet shown today; showing it stores
            // today's date.
            Date nowDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = format.format(nowDate);
            String jumpTime = SPUtil.getStringPopupValue(activity, signKey, null);
            if (jumpTime == null || !jumpTime.equals(nowTime)) {
                showSignSuccessWindow(recordList);
                SPUtil.setStringPopupValue(activity, signKey, nowTime);
            }
        }
    }


    private void showSignSuccessWindow(List<SignListTodayBean> redBags) {
        // Totals sum allAmount and bagAmount over all slots. A zero total shows nothing.
        double sumMoney = 0, preSumMoney = 0;
        for (SignListTodayBean todaySignBean : redBags) {
            sumMoney += todaySignBean.getAllAmount();
            preSumMoney += todaySignBean.getBagAmount();
        }
        if (sumMoney == 0) {
            return;
        }
        if (preSumMoney > 0) {
            BigDecimal preBigDecimal = new BigDecimal(preSumMoney);
            // Sums are rounded half-up to two places. For example, 0.1 + 0.2 gives
            // 0.30000000000000004 as a double and becomes 0.3.
            preSumMoney = preBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        BigDecimal sumBigDecimal = new BigDecimal(sumMoney);
        sumMoney = sumBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (signSuccessWindow == null) {
            signSuccessWindow = new SignSuccessPopupWindow(activity);
            signSuccessWindow.setSignPopupClick(new SignPopupListener() {

                @Override
                public void getRedBag() {
                    presenter.toSignIn(fullScreenAdEnabled);
                }
            });
        }
        // Renders and shows only when the window is not already visible. Its button signs again
        // using the full-screen switch captured in bindViews.
        if (!signSuccessWindow.isShowing() && isActivityAlive()) {
            signSuccessWindow.render(redBags.size(), sumMoney, preSumMoney);
            signSuccessWindow.showAtLocation(scrollRoot, Gravity.TOP, 0, 0);
        }
    }

    private void updateRedBagArea(RedBagSignResp resp) {
        // The helper built in bindViews is normally reused; it is rebuilt only if missing.
        if (redBagAwardHelper == null) {
            redBagAwardHelper = new RedBagAwardHelper(activity, redBagArea, presenter);
        }
        redBagAwardHelper.updateAward(resp);
    }

    @Override
    public void showRedBagRewardDialog(String s, final RedBagSignResp res) {
        // The old dialog is replaced before the response is checked. After an early return,
        // acceptRewardDialog is a fresh, unconfigured dialog that dismissAdLoading(true) may still
        // show.
        if (acceptRewardDialog != null) {
            acceptRewardDialog.dismiss();
        }
        acceptRewardDialog = new AcceptSignInRewardDialog(activity);
        if (res == null || res.getSignNext() == null || res.getTask() == null) {
            return;
        }

        double totalReward, originReward;
        try {
            // The total adds the just-won amount s to the next slot's allAmount, for example 1.20
            // + 0.35 = 1.55. The original reward is the next slot's signAmount, both rounded
            // half-up to two places.
            totalReward = new BigDecimal(res.getSignNext().getAllAmount())
                    .add(new BigDecimal(s)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            originReward = new BigDecimal(res.getSignNext().getSignAmount())
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (ClassCastException ignored) {
            return;
        }

        // The statistics use sub-id 2 while bags remain and 3 once they are used up, with the bag
        // ad id that matches switch 7.
        final long adId=rewardFullAdEnabled?SignInApplication.fullBagId:SignInApplication.adBagId;
        final boolean notFinish=isRedBagIncomplete(res);
        StatisticUtils.statisticADEventActionP(signRewardTrack,(notFinish?2:3),adId);

        acceptRewardDialog.setTipsMoney(s)
                .setLuckyBagMoney(String.valueOf(totalReward))
                .setOriginReward(String.valueOf(originReward))
                .setBtnTips(notFinish ? "收下奖励，继续拆福袋" : "福袋已拆完，明日领现金")
                .setConfirmListener(new AcceptSignInRewardDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // Confirming continues unpacking only while bags remain; in both cases the
                        // dialog closes.
                        if (notFinish) {
                            presenter.getRedBag(rewardFullAdEnabled, true, res);
                        }
                        StatisticUtils.statisticADEventActionC(signRewardTrack,(notFinish?2:3),adId);
                        acceptRewardDialog.dismiss();
                    }
                })
                .show();
        // Any dismissal, including the one in onRewardVideoComplete, reloads the daily red bag
        // through the presenter.
        acceptRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.getDairyRedBag();
            }
        });
    }

    private boolean isRedBagIncomplete(RedBagSignResp res) {
        // For example, 2 finished of 3 is still incomplete.
        return res.getTask().getFinishCount() < res.getTask().getCount();
    }

    @NonNull
    private String getFullAdMediaExtra() {
        // Media extra cache keys: the sign video uses key 3 in full-screen mode and key 1
        // otherwise. The red bag video uses key 4 or key 2 by the same rule.
        return fullScreenAdEnabled ? SignInApplication.cacheKey3 : SignInApplication.cacheKey1;
    }

    @NotNull
    private String getRewardMediaExtra() {
        return rewardFullAdEnabled ? SignInApplication.cacheKey4 : SignInApplication.cacheKey2;
    }

    /**
     * Not a Fragment override, so the host activity has to forward key events here. The return
     * value reports whether the native ad consumed the event.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return nativeAd != null && nativeAd.onKeyBack(keyCode, event);
    }

    private void loadExpressAd() {
        // The helper is built once, and every visible change triggers a new load with the same
        // listener.
        if (expressAdHelper == null) {
            expressAdHelper = new ExpressAdHelper(activity, Long.toString(SignInApplication.signAdId),
                    new ExpressAdHelper.ExpressAdListener() {
                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // A rendered ad replaces whatever the container held, so repeated
                            // loads never stack views.
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                            StatisticUtils.statisticADEventActionP(redBagAdTrack,5,945049118);
                        }

                        @Override
                        public void onRenderFail(String message) {
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClicked() {
                            StatisticUtils.statisticADEventActionC(redBagAdTrack,5,945049118);
                        }

                        @Override
                        public void onClose(TTNativeExpressAd ad) {
                            // Choosing a dislike reason removes the ad. Cancelling or refusing
                            // leaves it in place.
                            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int position, String value) {
                                    adContainer.removeAllViews();
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onRefuse() {

                                }
                            });

                        }
                    });
        }
        expressAdHelper.loadAd(1, 375, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the feed ad helper and closes the sign pop-ups when the fragment is destroyed.
        if (expressAdHelper != null) {
            expressAdHelper.onDestroy();
        }
        closeSignPopups();
    }

    private boolean isActivityAlive() {
        // Pop-ups are shown only while the host activity is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_balance) {
            StatisticUtils.statisticEventActionC(balanceTrack,1);
            if (LoginUtils.isLogout(activity)) {
                RouterBuilder.newInstance("/login/login").navigation();
            }else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "收益宝");
                bundle2.putBoolean("visible", true);
                // The wallet page URL ends with the stored login token and the app key. The route
                // opens for a result with request code 500.
                bundle2.putString("prdUrl", ConfigCenter.getValue("QTBao",UrlConstants.WALLET_URL)+ DBUtil.getToken(activity) +
                        "&" + "appKey" + "=" + AppConfig.APP_KEY);
                bundle2.putString("from", "homeme_qtbao");
                RouterBuilder.newInstance("/common/qtuanbao").withBundle(bundle2).navigation(activity, 500);
            }
        } else if (view.getId() == R.id.sign_gold_tv) {
            StatisticUtils.statisticEventActionC(balanceTrack,2);
            if (LoginUtils.isLogout(activity)) {
                RouterBuilder.newInstance("/login/login").navigation();
            } else {
                RouterBuilder.newInstance("/point/gold_withdraw").navigation();
            }
        } else if (view.getId() == R.id.task_make_money_ll){
            StatisticUtils.statisticEventActionC(taskEntryTrack,1);
            if (ensureLoggedIn()) {
                RouterBuilder.newInstance("/common/baseweb").withString("prdUrl",
                        "https://h5.signin.example/app/lightask/newTaskList").navigation();
            }
        } else if (view.getId() == R.id.task_game_money_ll){
            StatisticUtils.statisticEventActionC(taskEntryTrack,2);
            if (ensureLoggedIn()) {
                    // Without a cuid, user info is fetched and the position is remembered.
                    // onWrapperUserInfoEntity reads pendingPosition, so it has to be set before
                    // that reply arrives.
                    if (StringUtils.isEmpty(userCuid)){
                        presenter.getWrapperUserInfo(false);
                        pendingPosition = 0;
                    } else {
                        requestPermissionThenOpen(0);

                    }

            }
        } else if (view.getId() == R.id.task_try_game_ll){
            StatisticUtils.statisticEventActionC(taskEntryTrack,3);
            if (ensureLoggedIn()) {
                    if (StringUtils.isEmpty(userCuid)){
                        presenter.getWrapperUserInfo(false);
                        pendingPosition = 1;
                    } else {
                        requestPermissionThenOpen(1);
                    }
            }
        } else if (view.getId() == R.id.task_questionnaires_money_ll){
            StatisticUtils.statisticEventActionC(taskEntryTrack,4);
            if (ensureLoggedIn()) {
                RouterBuilder.newInstance("/common/baseweb").withString("prdUrl",
                        "https://h5.signin.example/app/lightask/thirdQuestionnaire").navigation();
            }

        } else if (view.getId() == R.id.daily_earn_money_red_bag_task_more_ll){
            // The daily-task "more" row and the top tip both open the same small-task list without
            // a login check.
            RouterBuilder.newInstance("/smallTask/normal_task").navigation();
        } else if (view.getId() == R.id.sign_game_money_area_more){
            // The "more" link opens position 5, the same task list as position 0, but skips the
            // cuid check.
            if (ensureLoggedIn()){
                requestPermissionThenOpen(5);
            }
        } else if (view.getId() == R.id.task_game_money_area_try_now_tv){
            if (ensureLoggedIn()){
                RouterBuilder.newInstance("/signIn/WoWanUserTaskActivity").navigation();
            }
        } else if (view.getId() == R.id.task_top_tip_tv){
            RouterBuilder.newInstance("/smallTask/normal_task").navigation();
        } else if (view.getId() == R.id.thrid_question_rl){
            if (ensureLoggedIn()) {
                RouterBuilder.newInstance("/common/baseweb").withString("prdUrl",
                        "https://h5.signin.example/app/lightask/thirdQuestionnaire").navigation();
            }
        }
    }

    @Override
    public void onNextAnswer(boolean hasMore) {
        handleNextAnswer(hasMore);
    }

    @Override
    public void onNextQuestionnaire(boolean hasMore) {
        handleNextQuestionnaire(hasMore);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on to the permission dialog only while it is visible.
        if (permissionDenyDialog != null && permissionDenyDialog.isVisible()) {
            permissionDenyDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleNextAnswer(boolean hasMore) {
        // When no item remains, the same choice as handleAnswerTask's final branches applies: the
        // leading window if the coin task is used up, otherwise the finish window with
        // pendingTaskType 7.
        if (hasMore) {
            RouterBuilder.newInstance("/signIn/dailyAnswer").navigation();
        } else if (isCoinTaskDone()) {
            showLeadingWindow(0);
        } else {
            pendingTaskType = 7;
            showQuestionFinishWindow(7);
        }
    }

    private void handleNextQuestionnaire(boolean hasMore) {
        if (hasMore) {
            RouterBuilder.newInstance("/signIn/dailyQuestionnaire").navigation();
        } else if (isCoinTaskDone()) {
            showLeadingWindow(1);
        } else {
            pendingTaskType = 8;
            showQuestionFinishWindow(8);
        }
    }

    /**
     * 跳转到砸金蛋
     */
    private void openSmashEgg() {
        RouterBuilder.newInstance("/signIn/smashEgg").navigation();
    }

    /**
     * 跳转到每日福利web页
     */
    private void openTaskWeb() {
        RouterBuilder.newInstance("/common/baseweb").withString("prdUrl",
                SignInApplication.dayWelfareUrl).navigation();
    }

    /**
     * 跳转到第三方web页
     */
    private void openThirdPartWeb(){
        String dev_code="";
        // The raw IMEI is used unless it reports "imei is empty". Then Android Q and later use
        // getDeviceOaid, and earlier versions fall back to getIMEI.
        if (PhoneUtils.getOriginIMEI(getContext()).equals("imei is empty")){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dev_code=PhoneUtils.getDeviceOaid(getContext());
            }else {
                dev_code=PhoneUtils.getIMEI(getContext());
            }
        }else {
            dev_code=PhoneUtils.getOriginIMEI(getContext());
        }
        // A TreeMap keeps the parameters sorted by key before they are encrypted into the query.
        // The uid is the cuid fetched earlier.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("dev_type","1");
        params.put("dev_code",dev_code);
        params.put("time",String.valueOf(System.currentTimeMillis()/ 1000));
        params.put("seed","88");
        params.put("uid",userCuid);
        String prdUrl="https://web.devlog360.com/index.html#/thirdparty?"+ThirdPartUtil.Companion.zbParamsEncryption(params);

        RouterBuilder.newInstance("/common/third_part_web").withString("targetUrl",prdUrl)
                .withBoolean("visible",false).withInt("thirdPartJsType",0).navigation();

    }

    /**
     * 跳转到广告详情页
     */
    private void openWoWanAdDetail(String adId){
        // When the raw IMEI is reported empty, Android Q and later use getDeviceOaid and earlier
        // versions send "0".
        String dev=PhoneUtils.getOriginIMEI(getContext()).equals("imei is empty")?
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q?PhoneUtils.getDeviceOaid(getContext()):"0"):PhoneUtils.getOriginIMEI(getContext());
        // 参数按插入顺序拼接
        LinkedHashMap<String, String> map=new LinkedHashMap<>();
        map.put("t","2");
        map.put("cid","YOUR_WOWAN_CID");
        map.put("cuid",userCuid);
        map.put("deviceid",dev);
        map.put("unixt",String.valueOf(System.currentTimeMillis()/ 1000));
        String prdUrl="https://m.playmy.cn/View/Wall_Adinfo.aspx?adid="+adId+"&"+ThirdPartUtil.Companion.ddzParamsEncryption(getContext(),map);
        WoWanUtils.openAdDetail(getContext(), "YOUR_WOWAN_CID",prdUrl);
    }

    /**
     * 申请读取设备信息权限
     */
    private void requestPermissionThenOpen(int position) {

        // Reading phone state is required before any entry opens. Once it is granted, device info
        // is saved so the opened pages can use it.
        requestRunPermisssion(new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                PhoneUtils.saveThreeDeviceInfo(getContext());
                // Positions 0 and 5 open the task list, 1 opens the third-party web page, and 2 to
                // 4 open the ad for woWanTasks index position minus 2. Any other value does
                // nothing.
                if (position == 0){
                    RouterBuilder.newInstance("/signIn/WoWanTaskListAct").navigation();
                } else if (position == 1){
                    openThirdPartWeb();
                }  else if (position == 2 || position == 3 || position ==4){
                    openWoWanAdDetail(woWanTasks.get(position - 2).getADID());
                } else if (position == 5){
                    RouterBuilder.newInstance("/signIn/WoWanTaskListAct").navigation();
                }
            }

            @Override
            public void onDenied(List<String> permission) {
                showPermissionDenied();
            }
        });
    }

    private void showPermissionDenied() {
        // The denial dialog is created once and shown through the child fragment manager. Its
        // check callback only closes it.
        if (permissionDenyDialog == null) {
            permissionDenyDialog = new PermissionDenyDialog();
            permissionDenyDialog.setPermissionDialogListener(new PermissionDenyDialog.PermissionDialogListener() {
                @Override
                public void onPermissionResultCheck() {
                    permissionDenyDialog.dismiss();
                }
            });
        }

        permissionDenyDialog.setSubTitle("对不起，您已禁用设备信息读取权限");
        permissionDenyDialog.show(getChildFragmentManager(), "PermissionDenyDialog");
    }

    /**
     * @return 是否已登录
     */
    private boolean ensureLoggedIn() {
        // Routes logged-out users to the login page and returns false, so callers stop there.
        if (LoginUtils.isLogout(getContext())) {
            RouterBuilder.newInstance("/login/login").navigation();
            return false;
        }
        return true;
    }
}
