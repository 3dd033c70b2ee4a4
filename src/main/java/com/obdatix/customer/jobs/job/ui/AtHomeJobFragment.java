/*
 * Builds and runs the home job-recommendation screen. It uses a RecyclerView with a virtual layout
 * manager, and its DelegateAdapter is rebuilt from a SparseArray of section adapters keyed by
 * display order. Presenter callbacks such as showHead, showRes, showTodayJob and showJobList only
 * add or remove entries in that array, and nothing appears until updateVLayout calls
 * refreshAdapters, which re-adds them in ascending key order. The keys for the resource, featured
 * and today sections are static and are reassigned from remote sort config on each initView. On
 * first window focus the clipboard is checked for a share code; when there is none, a popup chain
 * runs through cash subsidy, then the once-a-day activity dialog, then the custom-job or
 * recommended-job popup. Sign-up flows remember the tapped item and its view holder so
 * onSignSuccess can flip that button when the result returns.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lechuan.midunovel.base.util.FoxBaseGsonUtil;
import com.lechuan.midunovel.nativead.Ad;
import com.lechuan.midunovel.nativead.AdCallBack;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.FoxNsTmListener;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;
import com.obdatix.bus.event.AbTestEvent;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine;
import com.obdatix.common.entity.CashSubsidyInfoEntity;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.event.ShareEvent;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ClipboardUtils;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.CryptoUtils;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.PreferenceUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.jobs.JobsConfig;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.bean.HelpCashShareBean;
import com.obdatix.customer.jobs.homepage.component.view.HomeComponentView;
import com.obdatix.customer.jobs.homepage.entity.HelpCashClipBoardBean;
import com.obdatix.customer.jobs.homepage.popwindow.RecommendTaskPopupWindow;
import com.obdatix.customer.jobs.job.LoadMoreHelper;
import com.obdatix.customer.jobs.job.adapter.AtHomeFirstItemAdapter;
import com.obdatix.customer.jobs.job.adapter.AtHomeFirstItemBigDataAdapter;
import com.obdatix.customer.jobs.job.adapter.AtHomeHeadAdapter;
import com.obdatix.customer.jobs.job.adapter.AtHomePerfectAdapter;
import com.obdatix.customer.jobs.job.adapter.BigDataTodayAdapter;
import com.obdatix.customer.jobs.job.adapter.EndAdapter;
import com.obdatix.customer.jobs.job.adapter.IncentiveAdapter;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter2;
import com.obdatix.customer.jobs.job.adapter.NewResAdapter;
import com.obdatix.customer.jobs.job.adapter.ResAdapter;
import com.obdatix.customer.jobs.job.adapter.TitleAdapter;
import com.obdatix.customer.jobs.job.adapter.TodayAdapter;
import com.obdatix.customer.jobs.job.component.PhoneProtocolPopupWindow;
import com.obdatix.customer.jobs.job.contract.HomeContract;
import com.obdatix.customer.jobs.job.dialog.ActivityDialog;
import com.obdatix.customer.jobs.job.dialog.SubsidyDialog;
import com.obdatix.customer.jobs.job.entity.AtHomeTitleBean;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.customer.jobs.job.entity.PerfectJobDetailResp;
import com.obdatix.customer.jobs.job.entity.SignInProtocolEntity;
import com.obdatix.customer.jobs.job.entity.SignInProtocolResp;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.popupwindow.PerfectJosSignPop;
import com.obdatix.customer.jobs.job.presenter.HomePresenter;
import com.obdatix.customer.login.util.LoginSwitchUtil;
import com.obdatix.jsbridge.util.JsonUtils;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.RouteJumper;
import com.obdatix.loglib.Logger;
import com.obdatix.mobile.qtsui.dialog.MyDailogBuilder;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.mobile.config.ConfigManager;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qimageloader.ImageLoadCallback;
import com.qtshe.qimageloader.ImageLoaders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 首页
 * 推荐兼职页
 */
public class AtHomeJobFragment extends AbsFragment<HomeContract.Presenter> implements SwipeRefreshLayout.OnRefreshListener, HomeComponentView, HomeContract.View2 {
    /**
     * Caps the resource section: showRes keeps at most MAX_ROWS - 1 entries, so three.
     */
    private static final int MAX_ROWS = 4;
    //----------------精品推荐--------------------
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private DelegateAdapter delegateAdapter;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private LoadMoreHelper loadMoreHelper;
    private QtsEmptyView emptyView;
    private ImageView makeMoneyIcon;
    private JobListAdapter2 jobListAdapter;
    private AtHomeHeadAdapter headAdapter;
    private ResAdapter resAdapter;
    private NewResAdapter newResAdapter;
    private AtHomePerfectAdapter perfectAdapter;
    private EndAdapter endAdapter;
    private CashSubsidyInfoEntity cashSubsidyInfo;

    /**
     * Section adapters keyed by position. SparseArray iterates keys in ascending order, so a key
     * alone decides where its section sits. Appending an existing key replaces that section's
     * adapter. The initial capacity of 8 only sizes the storage.
     */
    private final SparseArray<DelegateAdapter.Adapter> adapters = new SparseArray<>(8);

    /**
     * These values serve both as adapter-map keys and as view-pool type ids. The gaps leave room
     * for the derived keys 39 (title) and 42 (end marker) that showJobList uses around the job
     * list at 40.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_TEN = 10;
    private static final int TYPE_THREE = 3;
    public static final int TYPE_FIFTEEN = 15;
    public static final int TYPE_TWENTY = 20;
    /**
     * Static, so every instance of the fragment shares it. sortHomeSections overwrites it with 20,
     * 25 or 30 before any section is added, and perfectKey and todayKey below work the same way.
     */
    public static int resKey=TYPE_TWENTY;
    public static final int TYPE_TWENTY_FIVE = 25;
    public static int perfectKey=TYPE_TWENTY_FIVE;
    public static final int TYPE_THIRTY = 30;
    public static int todayKey=TYPE_THIRTY;
    public static final int TYPE_THIRTY_FIVE = 35; //极速赚钱
    public static final int TYPE_FORTY = 40;
    public static final int TYPE_FORTY_ONE = 41;
    public static final int TYPE_FIFTY = 50;

    private CustomJobResp customJobResp;

    private boolean resEnabled; // 资源位模块显示状态
    /**
     * Read once in onCreate from module 52 not being hidden; when false, showNewRes removes the
     * section instead of adding it.
     */
    private boolean newResEnabled;
    private boolean perfectEnabled; //精选推荐
    private Activity activity;

    //----------------精品推荐--------------------
    private HomePresenter homePresenter;
    /**
     * Lets onVisibleChanged skip its clipboard check on the first visibility after initView,
     * because the one-shot window-focus listener covers that moment.
     */
    private boolean firstVisit = true;

    private View rootView;

    //----------------弹窗--------------------
    private RecommendTaskPopupWindow recommendPopup;

    /**
     * Preference key that holds the yyyy-MM-dd string of the last day the activity dialog was
     * actually shown.
     */
    private static String ACTIVITY_DIALOG_TIME_KEY = "activityDialogTime";

    private Ad nativeAd;
    private FoxCustomerTm customerTm;

    /**
     * Reused across today-item taps; only the algorithmStrategyId extra is rewritten before each
     * jump.
     */
    private Bundle bundle;
    /**
     * Last tapped today item, with its holder below, kept so updateTodayBtState can mark it signed
     * when request 210 succeeds.
     */
    private JumpEntity todayJump;
    private WorkEntity todayWork;
    //点击 今日兼职子项
    private AtHomeFirstItemAdapter.ItemViewHolder todayViewHolder;
    // 大数据item
    private AtHomeFirstItemBigDataAdapter.BigDataItemViewHolder bigDataViewHolder;

    /**
     * Job-list item being signed up and its holder, so onSignSuccess(230) can set its status and
     * redraw the button.
     */
    private WorkEntity signWork;
    private JobListAdapter2.SignViewHolder signViewHolder;

    private AlertDialog helpDialog;
    //邀请id
    private String redParticipate;

    /**
     * The single event-bus subscription; subscribeEvents creates a new one only when none exists
     * or the old one is disposed.
     */
    private Disposable disposable;
    /**
     * Set when an AbTestEvent arrives while the fragment has no Context; onVisibleChanged consumes
     * it on the next visible change.
     */
    private boolean pendingAbTest;

    /**
     * Module switches are read only here, so a change to them shows only when the fragment is
     * created again.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        newResEnabled = !ModuleControl.isHidden(getContext(), 52);
        resEnabled = !ModuleControl.isHidden(getContext(), 53);
        perfectEnabled = !ModuleControl.isHidden(getContext(), 55);
    }

    /**
     * The inflated root is cached. The first call creates HomePresenter and runs initView; later
     * calls return the same root and only run refreshOnResume. Listeners and the first load are
     * therefore set up once per fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_at_home, container, false);
            homePresenter = new HomePresenter(this);
            initView(rootView);
        } else {
            refreshOnResume();
        }
        // Set on every view creation, not just the first.
        ClickAgent.pageId = 1030L;// 首页统计用
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Pull-to-refresh reloads the whole home payload; refreshComplete stops the spinner
     * afterwards.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            refreshHomeInfo();
        }
    }

    /**
     * Reloads the home payload when the base class reports that a resume needs it, guarded by the
     * same presenter check as onRefresh.
     */
    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        if (presenter != null) {
            refreshHomeInfo();
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVis) {
        super.onVisibleChanged(isVis);
        if (isVis) {
            if (!firstVisit) {
                // From Android Q the platform only lets the app with input focus read the
                // clipboard, so on those versions the read is posted one second later instead of
                // running immediately.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    checkClipboardOnVisible();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkClipboardOnVisible();
                        }
                    }, 1000);
                }
            }
            firstVisit = false;
            // A deferred A/B fetch runs only once the fragment is visible and has a presenter. The
            // flag is cleared first, so the fetch fires once.
            if (pendingAbTest && isFragmentVisible() && presenter != null) {
                pendingAbTest = false;
                LoginSwitchUtil.getAbTest(getContext());
            }
        }
    }

    /**
     * Looks for a share code. Clipboard text after the first '|' is DES-decrypted and parsed as
     * JSON, and any failure is printed and leaves the bean null. A code found in the clipboard
     * wins and is saved under redParticipate in the qtsprf preferences; otherwise a previously
     * saved code, if any, is submitted. Unlike checkClipboardOnWindowFocus, it leaves the
     * clipboard as is and starts no popups.
     */
    private void checkClipboardOnVisible() {
        HelpCashClipBoardBean helpCashClipBoardBean = null;
        redParticipate = PreferenceUtils.getString(getContext(), "redParticipate", "", "qtsprf");
        String content = ClipboardUtils.getClipboardContent(getContext());
        // Text without '|' is never taken as a code. For "abc|xyz", only "xyz" is passed to
        // decryption.
        if (null != content && content.contains("|")) {
            try {
                String decrypt = CryptoUtils.decryptDES(content.substring(content.indexOf("|") + 1), "YOUR_DES_KEY");
                helpCashClipBoardBean = JsonUtils.GsonToBean(decrypt, HelpCashClipBoardBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != helpCashClipBoardBean) {
            redParticipate = helpCashClipBoardBean.getRedParticipate();
            PreferenceUtils.put(getContext(), "redParticipate", redParticipate, "qtsprf");
            presenter.helpCommit(redParticipate);
            return;
        }
        // Resubmits a code stored on an earlier read. helpCommitSuccess clears the stored value,
        // which is what ends these repeats.
        if (!TextUtils.isEmpty(redParticipate)) {
            presenter.helpCommit(redParticipate);
        }
    }


    /**
     * Runs on every resume. It refreshes the video-ad count, then redraws the job list and
     * re-reports the make-money icon exposure through refreshOnResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshVideoAdCount();
        refreshOnResume();
    }

    private void refreshHomeInfo() {
        presenter.performHomeInfo();
    }

    /**
     * Main-thread handler used only for the delayed clipboard read in onVisibleChanged.
     */
    private Handler handler = new Handler();

    /**
     * Order matters here: subscribeEvents runs first, then sortHomeSections, because the view-pool
     * caps below and every later show* call read resKey, perfectKey and todayKey.
     */
    private void initView(final View rootView) {
        subscribeEvents();
        sortHomeSections();

        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        emptyView = rootView.findViewById(R.id.empty);
        makeMoneyIcon = rootView.findViewById(R.id.iv_make_money);
        //--------------精品推荐----------------------
        recyclerView = rootView.findViewById(R.id.rv_list);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(getContext());
        delegateAdapter = new DelegateAdapter(mLayoutManager, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Pool caps are set per view type id. The three derived keys are set after sorting, so the
        // resource and featured sections get 5 and the today section gets 4 whichever slot each
        // lands in.
        recycledViewPool.setMaxRecycledViews(TYPE_ONE, 3);
        recycledViewPool.setMaxRecycledViews(TYPE_TEN, 3);
        recycledViewPool.setMaxRecycledViews(TYPE_FIFTEEN, 1);
        recycledViewPool.setMaxRecycledViews(resKey, 5);
        recycledViewPool.setMaxRecycledViews(perfectKey, 5);
        recycledViewPool.setMaxRecycledViews(todayKey, 4);
        recycledViewPool.setMaxRecycledViews(TYPE_FORTY, 5);
        recycledViewPool.setMaxRecycledViews(TYPE_TWO, 3);
        recycledViewPool.setMaxRecycledViews(TYPE_FIFTY,3);
        recycledViewPool.setMaxRecycledViews(TYPE_THIRTY_FIVE,3);

        recommendPopup = new RecommendTaskPopupWindow(getContext());
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Load-more stays off until showJobList reports whether a further page exists.
        loadMoreHelper = new LoadMoreHelper(recyclerView);
        loadMoreHelper.setLoadMoreAble(false);
        loadMoreHelper.setLoadMoreListener(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void onLoadMore(int currPage) {
                ((HomeContract.Presenter) presenter).loadMoreJobList(currPage);//获取下一页数据
            }
        });
        // The spinner shows at once, and the first load is posted to the view's queue, so it runs
        // after initView has returned.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.post(new Runnable() {
            public void run() {
                refreshHomeInfo();
            }
        });
        // Saved custom-job info is read once here, and performCustomJobOrRecommend relies on it
        // later.
        customJobResp = SPUtil.getCustomJobInfo(getContext());
        firstVisit = true;
        // One-shot listener: it removes itself on the first focus gain, so
        // checkClipboardOnWindowFocus and its popup chain run once per root view.
        rootView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    checkClipboardOnWindowFocus();
                    rootView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });

        // Ad switch 5 hides the make-money icon. When the icon is shown, it slides aside while the
        // list scrolls and returns when scrolling stops.
        if (ModuleControl.isHiddenAd(getActivity(), 5)) {
            makeMoneyIcon.setVisibility(View.GONE);
        } else {
            makeMoneyIcon.setVisibility(View.VISIBLE);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so both dragging and settling slide the
                    // icon away.
                    if (newState == 0) {
                        animateMakeMoneyIcon(false);
                    } else {
                        animateMakeMoneyIcon(true);
                    }
                }
            });

            makeMoneyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    RouterBuilder.newInstance("/signIn/home").navigation();

                    // The same position ids are reported as an exposure in trackMakeMoneyExposure,
                    // which pairs clicks with views.
                    TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1001L, 1015L);
                    StatisticUtils.statisticNewEventActionC(positionIdEntity, 1L, new JumpEntity());
                }
            });
        }
    }


    /**
     * ShareEvent re-requests the share data for the current redParticipate. AbTestEvent fetches
     * the A/B config, or defers it when there is no Context yet.
     */
    private void subscribeEvents() {
        if (disposable == null || disposable.isDisposed()) {
            disposable = QEventBus.getInstance().toObservable(this, ShareEvent.class, AbTestEvent.class).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (o instanceof ShareEvent) {
                        presenter.getHelpCashShareData(redParticipate);
                    } else if (o instanceof AbTestEvent) {
                        // Without a Context the fetch cannot run, so pendingAbTest hands it to
                        // onVisibleChanged.
                        if (getContext() == null) {
                            pendingAbTest = true;
                        } else {
                            pendingAbTest = false;
                            LoginSwitchUtil.getAbTest(getContext());
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the same code lookup as checkClipboardOnVisible, but a code taken from the clipboard is
     * also cleared from it. When no code exists at all, the popup chain starts: if module 56 is
     * hidden it skips the subsidy step and goes to checkActivityPopupWindow; otherwise subsidy
     * info is fetched and its callbacks continue the chain. performTaoCMD runs in every branch.
     */
    private void checkClipboardOnWindowFocus() {
        HelpCashClipBoardBean helpCashClipBoardBean = null;
        redParticipate = PreferenceUtils.getString(getContext(), "redParticipate", "", "qtsprf");
        String content = ClipboardUtils.getClipboardContent(getContext());
        if (null != content && content.contains("|")) {
            try {
                String decrypt = CryptoUtils.decryptDES(content.substring(content.indexOf("|") + 1), "YOUR_DES_KEY");
                helpCashClipBoardBean = JsonUtils.GsonToBean(decrypt, HelpCashClipBoardBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != helpCashClipBoardBean) {
            redParticipate = helpCashClipBoardBean.getRedParticipate();
            PreferenceUtils.put(getContext(), "redParticipate", redParticipate, "qtsprf");
            ClipboardUtils.clearCutBoard(getContext());
            presenter.helpCommit(redParticipate);
        } else {
            if (!TextUtils.isEmpty(redParticipate)) {
                presenter.helpCommit(redParticipate);
            } else {
                final Context context = getContext();
                // A null context also falls through to the subsidy fetch.
                if (context != null && ModuleControl.isHidden(getContext(), 56)) {
                    checkActivityPopupWindow();
                } else {
                    presenter.getCashSubsidyInfo();
                }
            }
        }
        presenter.performTaoCMD();
    }


    /**
     * Scrolling moves the icon right by its own width over 200 ms, pushing it mostly past the
     * edge. Idle moves it back to 0 over 500 ms, and repeated calls simply restart the animation
     * toward the new target.
     */
    private void animateMakeMoneyIcon(boolean isScroll) {
        if (isScroll) {
            makeMoneyIcon.animate().translationX(makeMoneyIcon.getWidth()).setDuration(200).start();
        } else {
            makeMoneyIcon.animate().translationX(0f).setDuration(500).start();
        }
    }

    /**
     * Reports an exposure only while the icon is visible, so nothing is counted when ad switch 5
     * hid it.
     */
    private void trackMakeMoneyExposure() {
        if (makeMoneyIcon != null && makeMoneyIcon.getVisibility() == View.VISIBLE) {
            StatisticUtils.statisticNewEventActionP(new TrackPositionIdEntity(1001L, 1015L), 1L, new JumpEntity());
        }
    }

    /**
     * Pushes the current adapter map into the list; changes made by the show* methods stay
     * invisible until this runs.
     */
    @Override
    public void updateVLayout() {
        refreshAdapters();
    }

    //banner部分
    @Override
    public void showHead(List<JumpEntity> jumpEntityList) {
        // Stops the old banner adapter's timer before a new adapter replaces it at key 10.
        if (null != headAdapter) {
            headAdapter.cancelTimer();
        }
        headAdapter = new AtHomeHeadAdapter(recycledViewPool, this, new TrackPositionIdEntity(1001L, 1001L));
        headAdapter.updateDataSet(jumpEntityList);
        adapters.append(TYPE_TEN, headAdapter);
    }

    @Override
    public void showRes(List<JumpEntity> resList) {
        // Example: 5 entries copy indices 0, 1 and 2 and break at i == 3; 2 entries are copied
        // whole by addAll.
        List<JumpEntity> jumpEntityList = new ArrayList<>();
        //资源位模块
        if (resEnabled && !CollectionUtils.isEmpty(resList)) {
            if (resList.size() > MAX_ROWS - 1) {
                for (int i = 0; i < resList.size(); i++) {
                    if (i == MAX_ROWS - 1) {
                        break;
                    }
                    jumpEntityList.add(resList.get(i));
                }
            } else {
                jumpEntityList.addAll(resList);
            }

            resAdapter = new ResAdapter();
            resAdapter.updateDataSet(jumpEntityList);
            adapters.append(resKey, resAdapter);
        } else {
            // A disabled module or an empty list removes the section, so a later load can hide a
            // section that had data before.
            adapters.remove(resKey);
        }
    }

    //精选推荐岗位
    @Override
    public void showPerfectRes(List<JumpEntity> perfectList) {
        // A tap on a featured item asks the presenter for its detail by businessId;
        // showPerfectDetailPop displays the sign-up popup.
        if (perfectEnabled && !CollectionUtils.isEmpty(perfectList)) {
            perfectAdapter = new AtHomePerfectAdapter();
            perfectAdapter.updateDataSet(perfectList);
            perfectAdapter.setMClickListener(new AtHomePerfectAdapter.ClickListener() {
                @Override
                public void onClick(int pos, @NotNull JumpEntity jumpEntity) {
                    ((HomeContract.Presenter) presenter).fetchPerfectDetail(jumpEntity.businessId);
                }
            });
            adapters.append(perfectKey, perfectAdapter);
        } else {
            adapters.remove(perfectKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1010 with RESULT_OK reloads the home data and redraws the banner, and then
        // returns so the sign-up codes are not checked. Nothing happens if no banner adapter
        // exists yet.
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
            if (null != headAdapter) {
                refreshHomeInfo();
                headAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Result code 102 on any of the three sign-up request codes is forwarded with the same
        // code, and that code decides which button or popup onSignSuccess updates.
        if (requestCode == 210 && resultCode == 102) {//报名成功回调
            onSignSuccess(210);
        } else if (requestCode == 220 && resultCode == 102) {
            onSignSuccess(220);
        } else if (requestCode == 230 && resultCode == 102) {
            onSignSuccess(230);
        }
    }

    //今日兼职
    @Override
    public void showTodayJob(TodayResp todayResp) {
        // Both showTodayJob overloads write to todayKey, so the last one called owns the section.
        // A null response or empty resources removes it.
        if (todayResp == null || CollectionUtils.isEmpty(todayResp.resources)) {
            adapters.remove(todayKey);
        } else {
            TodayAdapter todayAdapter = new TodayAdapter();
            todayAdapter.updateDataSet(todayResp);
            // Taps on an item or its button remember the item and holder for updateTodayBtState,
            // then open the item with request code 210 so the result returns to onActivityResult.
            todayAdapter.setOnTodayClickListener(new TodayAdapter.TodayClickListener() {
                @Override
                public void onClick(JumpEntity todayJump, AtHomeFirstItemAdapter.ItemViewHolder jumpViewHolder) {
                    if (getContext() != null) {
                        AtHomeJobFragment.this.todayJump = todayJump;
                        todayViewHolder = jumpViewHolder;
                        // recyclerView item 跳转
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putString("algorithmStrategyId", AtHomeJobFragment.this.todayJump.algorithmStrategyId);
                        RouteJumper.jump(AtHomeJobFragment.this.getContext(), todayJump, null, 210, bundle);
                    }
                }

                @Override
                public void onBtClick(JumpEntity todayJump, AtHomeFirstItemAdapter.ItemViewHolder jumpViewHolder) {
                    if (getContext() != null && todayJump != null) {
                        AtHomeJobFragment.this.todayJump = todayJump;
                        todayViewHolder = jumpViewHolder;
                        // With activity type 11, the button checks apply state directly, or sends
                        // a logged-out user to login. Any other type opens the item like a plain
                        // tap.
                        if (ModuleControl.getTodayActivityType(getContext()) != 11) {
                            if (bundle == null) {
                                bundle = new Bundle();
                            }
                            bundle.putString("algorithmStrategyId", AtHomeJobFragment.this.todayJump.algorithmStrategyId);
                            RouteJumper.jump(AtHomeJobFragment.this.getContext(), todayJump, null, 210, bundle);
                        } else {
                            if (LoginUtils.isLogout(getContext())) {
                                RouterBuilder.newInstance("/login/login").navigation();
                            } else {
                                presenter.getApplyValidateState(todayJump.partJobId, true, 210);
                            }
                        }

                    }
                }
            });
            adapters.append(todayKey, todayAdapter);
        }
    }

    //今日兼职
    @Override
    public void showTodayJob(List<WorkEntity> results) {
        // Big-data variant of the today section. It keeps todayWork and its holder, and both tap
        // and button open /jobs/workdetail by partJobId unless the activity type is 11.
        if (CollectionUtils.isEmpty(results)) {
            adapters.remove(todayKey);
        } else {
            BigDataTodayAdapter bigDataAdapter = new BigDataTodayAdapter();
            bigDataAdapter.updateDataSet(results);
            bigDataAdapter.setOnTodayClickListener(new BigDataTodayAdapter.TodayClickListener() {
                @Override
                public void onClick(WorkEntity todayWork, AtHomeFirstItemBigDataAdapter.BigDataItemViewHolder mViewHolder) {
                    if (getContext() != null && todayWork != null) {
                        AtHomeJobFragment.this.todayWork = todayWork;
                        bigDataViewHolder = mViewHolder;
                        RouterBuilder.newInstance("/jobs/workdetail")
                                .withLong("partJobId", todayWork.getPartJobId())
                                .withString("algorithmStrategyId", todayWork.algorithmStrategyId)
                                .withString("applySourceType", "")
                                .navigation();
                    }
                }

                @Override
                public void onBtClick(WorkEntity todayWork, AtHomeFirstItemBigDataAdapter.BigDataItemViewHolder mViewHolder) {
                    // 点击报名按钮 for 大数据 数据
                    if (getContext() != null && todayWork != null) {
                        AtHomeJobFragment.this.todayWork = todayWork;
                        bigDataViewHolder = mViewHolder;
                        if (ModuleControl.getTodayActivityType(getContext()) != 11) {
                            RouterBuilder.newInstance("/jobs/workdetail")
                                    .withLong("partJobId", todayWork.getPartJobId())
                                    .withString("algorithmStrategyId", todayWork.algorithmStrategyId)
                                    .withString("applySourceType", "")
                                    .navigation();   //进入详情页
                        } else {
                            if (LoginUtils.isLogout(getContext())) {
                                RouterBuilder.newInstance("/login/login").navigation();
                            } else {
                                presenter.getApplyValidateState(todayWork.getPartJobId(), true, 210);
                            }
                        }
                    }
                }
            });
            adapters.append(todayKey, bigDataAdapter);
        }
    }

    //极速赚钱
    @Override
    public void showQuickEarnMoney(IncentiveNumberResp incentiveBean) {
        // Shown only when remote config HomeTTAd is "1", and the default is "0". With the switch
        // off the map is left untouched, so an adapter added earlier stays in place.
        if("1".equals(ConfigManager.getValue("HomeTTAd", "0"))){//控制是否展示首页极速赚钱模块
            if (incentiveBean != null) {
                // An existing adapter is reused and only its number updated. A new one starts with
                // an empty item list and is appended at key 35.
                IncentiveAdapter incentiveAdapter = (IncentiveAdapter) adapters.get(TYPE_THIRTY_FIVE);
                if (incentiveAdapter == null) {
                    incentiveAdapter = new IncentiveAdapter(Collections.<JumpEntity>emptyList(), incentiveBean);
                    adapters.append(TYPE_THIRTY_FIVE, incentiveAdapter);
                }
                incentiveAdapter.updateIncentiveNumber(incentiveBean);
            } else {
                adapters.remove(TYPE_THIRTY_FIVE);
            }
        }
    }

    @Override
    public void showEmptyTodayJob() {
        // Only removes the section; it shows once updateVLayout rebuilds the list.
        adapters.remove(todayKey);
    }

    @Override
    public void showEmpty() {
        // Hides the list but keeps the adapter map; the next refreshAdapters makes the list
        // visible again and hides this view.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImage(R.drawable.empty_logo);
    }

    //精品推荐
    @Override
    public void showJobList(@NonNull List<WorkEntity> result, List<TTNativeExpressAd> ttAds, boolean isEndPage) {
        // An empty first page leaves any earlier title, list and end adapters in place, and only
        // load-more is reset. showEmptyJobList is what removes them.
        if (result.size() > 0) {
            jobListAdapter = new JobListAdapter2(getActivity());
            jobListAdapter.setOnSignClickListener(new JobListAdapter2.OnSignClickListener() {
                @Override
                public void onClick(WorkEntity model, JobListAdapter2.SignViewHolder signViewHolder) {
                    signWork = model;
                    AtHomeJobFragment.this.signViewHolder = signViewHolder;
                    if (LoginUtils.isLogout(getContext())) {
                        RouterBuilder.newInstance("/login/login").navigation();
                    } else {
                        presenter.getBossAccountIdId(String.valueOf(model.getPartJobId()), true, 230);
                    }
                }
            });
            jobListAdapter.addAdDataSet();
            jobListAdapter.updateDataSet(result);

            TitleAdapter titleAdapter = new TitleAdapter();
            AtHomeTitleBean bean=new AtHomeTitleBean();
            bean.setTitle("精品推荐");
            titleAdapter.updateDataSet(bean);
            // The title at 39 and the end marker at 42 bracket the list at 40, because
            // refreshAdapters orders sections by key.
            adapters.append(TYPE_FORTY - 1, titleAdapter);
            adapters.append(TYPE_FORTY, jobListAdapter);
            endAdapter = new EndAdapter();
            endAdapter.setEnd(isEndPage);
            adapters.append(TYPE_FORTY_ONE + 1, endAdapter);
        }
        // Runs even for an empty page, so load-more stays off whenever the response is also the
        // last page.
        if (loadMoreHelper != null) {
            loadMoreHelper.reset();
            loadMoreHelper.setLoadMoreAble(!isEndPage);  // 最后一页 不允许加载更多
        }
    }

    @Override
    public void showEmptyJobList() {
        // Removes the same three keys that showJobList adds, so title, list and end marker
        // disappear together.
        adapters.remove(TYPE_FORTY - 1);
        adapters.remove(TYPE_FORTY);
        adapters.remove(TYPE_FORTY_ONE + 1);
    }

    @Override
    public void showMoreJobList(@NonNull List<WorkEntity> result, boolean isEndPage) {
        // Appends a page to the list adapter built by showJobList, and is ignored entirely if none
        // was built. The helper's loading state is set again, and load-more stays on unless this
        // page is the last.
        if (jobListAdapter != null) {
            if (result.size() > 0) {
                jobListAdapter.addDataSet(result);
            }
            if (loadMoreHelper != null) {
                loadMoreHelper.initLoading();
                loadMoreHelper.setLoadMoreAble(!isEndPage);
            }
            if (endAdapter != null) {
                endAdapter.setEnd(isEndPage); // 最后一页 不允许加载更多
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases what the fragment holds: the banner timer, presenter, popups and dialogs.
        // perfectSignPop is dismissed allowing state loss because this can run after state has
        // been saved.
        super.onDestroy();
        if (headAdapter != null) {
            headAdapter.cancelTimer();
        }
        if (homePresenter != null) {
            homePresenter.destroy();
        }
        if (recommendPopup != null) {
            recommendPopup.dismiss();
        }
        if (jobListAdapter != null) {
            jobListAdapter.destroy();
        }
        if (helpDialog != null) {
            helpDialog.dismiss();
        }
        if (perfectSignPop != null) {
            perfectSignPop.dismissAllowingStateLoss();
        }
    }

    @Override
    public void refreshComplete() {
        // Stops the spinner only if it is running.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showNewRes(List<JumpEntity> resList) {
        // The subsidy tile is inserted before the adapter goes into the map. If subsidy info
        // arrives later, onGetCashSubsidyInfoSuccess adds it to this same adapter through
        // addSubsidyItem.
        if (newResEnabled && !CollectionUtils.isEmpty(resList)) {
            newResAdapter = new NewResAdapter();
            newResAdapter.updateDataSet(resList);
            addSubsidyItem();
            adapters.append(TYPE_FIFTEEN, newResAdapter);
        } else {
            adapters.remove(TYPE_FIFTEEN);
        }
    }

    /**
     * Prepends a subsidy tile at index 0 of the new-resource list, routed to /subsidy/home. No
     * notify is sent, so the tile shows on the next refreshAdapters. Each call inserts one tile.
     */
    private void addSubsidyItem() {
        if (cashSubsidyInfo != null && cashSubsidyInfo.showAct && newResAdapter != null) {
            JumpEntity subsidyItem = new JumpEntity();
            subsidyItem.image = cashSubsidyInfo.homeIcon;
            subsidyItem.title = cashSubsidyInfo.homeContent;
            subsidyItem.jumpType = "/subsidy/home";
            newResAdapter.getData().add(0, subsidyItem);
        }
    }

    @Override
    public void onGetCashSubsidyInfoSuccess(final CashSubsidyInfoEntity csInfo) {
        if (csInfo != null && csInfo.showAct) {
            if (swipeRefresh != null && activity != null) {//若使用弹窗需要判空
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                cashSubsidyInfo = csInfo;
                addSubsidyItem();
                QEventBus.getInstance().postSticky(csInfo);
                if (SPUtil.getTodayHasShowSubsidyDialog(getContext()) || StringUtils.isEmpty(csInfo.popUpImg)) {
                    checkActivityPopupWindow();
                } else {
                    ImageLoaders.getLoader().preLoadImage(activity, csInfo.popUpImg, new ImageLoadCallback() {
                        @Override
                        public void onResourceReady(Bitmap bitmap) {
                            SubsidyDialog subsidyDialog = new SubsidyDialog(activity, csInfo.popUpImg);
                            subsidyDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                            SPUtil.setTodayHasShowSubsidyDialog(activity);//记录当天已经显示过
                        }
                    });
                }
            }
        } else {
            checkActivityPopupWindow();
        }
    }

    @Override
    public void onGetCashSubsidyInfoFailed() {
        checkActivityPopupWindow();
    }

    /**
     * Once-per-day gate. Today is formatted as yyyy-MM-dd in the default time zone and compared as
     * a string with the stored value. A match skips to performCustomJobOrRecommend; anything else,
     * including no stored value, asks the presenter for the activity popup, which showActivityPop
     * handles.
     */
    public void checkActivityPopupWindow() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String popWindowTime = sdf.format(date);
        String lastPopWindowTime = SPUtil.getStringPopupValue(activity, ACTIVITY_DIALOG_TIME_KEY, null);
        if (lastPopWindowTime != null && lastPopWindowTime.equals(popWindowTime)) {//当日弹过了
            performCustomJobOrRecommend();
            return;
        }
        //接口拉取
        presenter.getActivityPopStatus();
    }

    /**
     * A complete saved custom job is sent for update and ends the chain; otherwise recommended
     * jobs are requested, which showRecommendJob displays.
     */
    private void performCustomJobOrRecommend() {
        //自助下单弹窗
        if (customJobResp.isComplete()) {
            presenter.performUpdateCustomJobInfo(customJobResp);
            return;
        }
        presenter.performRecommendJob();
    }

    //首页弹窗推荐兼职
    @Override
    public void showRecommendJob(List<WorkEntity> workList) {
        // Shows the popup only when it is not already showing and the list is non-null. The shown
        // flag is recorded even when nothing was displayed.
        if (!recommendPopup.isShowing() && workList != null) {
            recommendPopup.updateContent();
            recommendPopup.updateList(workList);
            recommendPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
        SPUtil.setRecommendJobShowed(getContext(), true);
    }

    @Override
    public void showActivityPop(List<JumpEntity> popList) {
        //无弹窗 显示自助下单弹窗
        if (CollectionUtils.isEmpty(popList)) {
            // Only the first entry is ever used. An empty list or a missing image falls back to
            // performCustomJobOrRecommend.
            performCustomJobOrRecommend();
            return;
        }
        final JumpEntity popEntity = popList.get(0);
        if (swipeRefresh != null && activity != null) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (!StringUtils.isEmpty(popEntity.image)) {
                // The dialog opens only after the image loads, and the day is recorded only there.
                // If the load never completes, the date is not stored and the gate stays open for
                // another try.
                ImageLoaders.getLoader().preLoadImage(activity, popEntity.image, new ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        ActivityDialog activityDialog = new ActivityDialog(activity,popEntity);
                        activityDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = sdf.format(date);
                        SPUtil.setStringPopupValue(activity, ACTIVITY_DIALOG_TIME_KEY, time);
                    }
                });
            } else {
                performCustomJobOrRecommend();
            }
        }
    }

    @Override
    public void onSignSuccess(int op) {
        // Dispatches on the sign-up request code: 210 marks the today item, 220 closes the
        // featured sign-up popup, and 230 marks the job-list item. Other codes do nothing.
        switch (op) {
            case 210:
                updateTodayBtState();
                break;
            case 220:
                if (perfectSignPop != null) {
                    perfectSignPop.dismissAllowingStateLoss();
                }
                break;
            case 230:
                if (signWork != null && signViewHolder != null) {
                    signWork.setStatus("1");    //1已报名 0未报名
                    signViewHolder.setupBtState(signWork);
                }
                break;
        }
    }

    /**
     * Created once in showPerfectDetailPop and reused; it is added to the fragment manager only
     * when not already added.
     */
    private PerfectJosSignPop perfectSignPop;

    @Override
    public void showPerfectDetailPop(PerfectJobDetailResp resp) {
        // The presenter is handed over only at creation; later calls just load the new detail into
        // the same popup.
        if (perfectSignPop == null) {
            perfectSignPop = new PerfectJosSignPop();
            perfectSignPop.setAtHomeJobPresenterImpl(presenter);
        }
        if (!perfectSignPop.isAdded()) {
            perfectSignPop.setupPerfectJobDetail(resp);
            // Shown as a dialog-style fragment under tag "perfect". commitAllowingStateLoss lets
            // the add go through even after the activity has saved its state.
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().add(perfectSignPop, "perfect").commitAllowingStateLoss();
            }
        }
    }

    /**
     * Views of the help dialog, kept so a later call can update the amount and title on the
     * existing dialog instead of inflating it again.
     */
    private TextView redMoneyView; //用于修改 金钱 UI
    private TextView shareTitleView;

    @Override
    public void showHelpCashDialog(HelpCashShareBean bean) {
        // Only shares from other users get a dialog. The first call inflates and builds it; later
        // calls update its text and show it again. An exposure is tracked each time it is shown.
        if (!bean.isSelfRed()) { //是否是自己的分享
            if (helpDialog == null) {
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.help_cash_share_to_me_dialog_layout, null, false);
                final IconFontTextView closeView = inflate.findViewById(R.id.iftv_close);
                redMoneyView = inflate.findViewById(R.id.tv_first_price);
                redMoneyView.setText(bean.getRedMoney());
                TextView confirmView = inflate.findViewById(R.id.tv_confirm);
                shareTitleView = inflate.findViewById(R.id.tv_share_title);
                shareTitleView.setText("好友" + bean.getMobile() + "分享的口令红包");
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickAgent.onClick(v);
                        helpDialog.dismiss();
                    }
                });
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ClickAgent.onClick(v);
                        // A logged-out user goes to login with fromHomeHelpCash set; a logged-in
                        // user re-requests the share data for the current code. The click is
                        // tracked either way.
                        if (LoginUtils.isLogout(getContext())) {
                            RouterBuilder.newInstance("/login/login").withBoolean("fromHomeHelpCash", true).navigation();
                        } else {
                            presenter.getHelpCashShareData(redParticipate);                        }
                        TraceEngine.traceClickEvent(trackPositionId, 1L);
                    }
                });
                helpDialog = new MyDailogBuilder(getContext()).setCustomView(inflate).setWidth(0.83f).setCancelable(false).create().show();
            } else {
                redMoneyView.setText(bean.getRedMoney());
                shareTitleView.setText("好友" + bean.getMobile() + "分享的口令红包");
                helpDialog.show();
            }
            TraceEngine.traceExposureEvent(trackPositionId, 1L);
        }

    }

    @Override
    public void helpCommitSuccess() {
        ClipboardUtils.clearCutBoard(getContext());
        PreferenceUtils.put(getContext(), "redParticipate", "", "qtsprf");
        if (isFragmentVisible() && helpDialog != null) {
            helpDialog.dismiss();
        }
        RouterBuilder.newInstance("/signIn/helpMakeCash").withBoolean("help_cash_success", true).navigation();
    }

    //报名判断是否需要确认用户协议书
    @Override
    public void onSignInProtocol(final SignInProtocolResp resp, final String partId, final boolean isGoOrderImmediately, final int op) {
        // 需要同意用户协议
        if (resp != null && resp.getUserProtocol().isNeedAgreeProtocol()) {
            // On submit, the popup is dismissed, the apply check continues with the same op, and
            // the protocol id is saved. A null resp skips the protocol step. partId must be
            // numeric, or Long.parseLong throws.
            showJobInfoDialog(new PhoneProtocolPopupWindow.SubmitListener() {
                @Override
                public void submit(@NotNull String partJobId) {
                 protocolPopup.dismiss();
                    // 继续 判断是否已经报名 等逻辑
                    presenter.getApplyValidateState(Long.parseLong(partJobId), isGoOrderImmediately, op);
                    //记录id
                    presenter.saveUserProtocol(resp.getUserProtocol().getId());
                }
            }, resp.getUserProtocol(), partId);
        } else { // 不需要确认用户协议书
            presenter.getApplyValidateState(Long.parseLong(partId), isGoOrderImmediately, op);
        }
    }
    /**
     * Created lazily by showJobInfoDialog and kept for reuse.
     */
    public PhoneProtocolPopupWindow protocolPopup;

    /**
     * Reuses one popup, but resets its listener, protocol entity and job id on each call so a new
     * sign-up never keeps the previous one's values. It is shown at the bottom of the root view.
     */
    public void showJobInfoDialog(PhoneProtocolPopupWindow.SubmitListener submitListener, SignInProtocolEntity entity, String partJobId) {
        if (protocolPopup == null) {
            protocolPopup = new PhoneProtocolPopupWindow(getContext());
        }
        protocolPopup.setOnSubmitClick(submitListener);
        protocolPopup.setProtocolEntity(entity);
        protocolPopup.setPartJobId(partJobId);
        protocolPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logger.d("++++++++++++++++setUserVisibleHint");
        }
    }

    /**
     * Sets the stored today item's status to 1 and redraws its button. It does nothing unless a
     * today item was tapped earlier.
     */
    private void updateTodayBtState() {
        if (todayJump != null && todayViewHolder != null) {
            todayJump.status = 1L;
            todayViewHolder.setupBtState(todayJump);
        }
    }

    /**
     * Rebuilds the delegate from scratch: it clears it, then adds every non-null entry in
     * ascending key order. For example, keys 10, 15, 20, 39, 40 and 42 give banner, new resources,
     * the first sorted section, title, list and end marker. Notify is skipped when nothing was
     * added.
     */
    private void refreshAdapters() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        delegateAdapter.clear();
        for (int index = 0; index < adapters.size(); ++index) {
            if (null != adapters.get(adapters.keyAt(index))) {
                delegateAdapter.addAdapter(adapters.get(adapters.keyAt(index)));
            }
        }
        if (delegateAdapter.getAdaptersCount() != 0) {
            delegateAdapter.notifyDataSetChanged();
        }
    }

    private void refreshOnResume() {
        // The list is redrawn only when it is not mid-refresh, so a redraw never runs on top of a
        // pending reload.
        if (jobListAdapter != null && swipeRefresh != null && !swipeRefresh.isRefreshing()) {
            jobListAdapter.notifyDataSetChanged();
        }
        trackMakeMoneyExposure();
    }

    /**
     * The true branch uses one Ad, created on the first call and shown only after onReceiveAd;
     * later calls show the existing ad. The false branch creates a new FoxCustomerTm on every
     * call, and on a parsable response it reports click and exposure, then opens the ad's activity
     * URL.
     */
    public void showAd(boolean isAdmob) {
        if (isAdmob) {
            if (nativeAd != null) {
                nativeAd.show();
            } else {
                nativeAd = new Ad("", "YOUR_AD_SLOT_ID");
                nativeAd.init(getActivity(), null, 2, new AdCallBack() {
                    @Override
                    public void onFailedToReceiveAd() {
                    }

                    @Override
                    public void onReceiveAd() {
                        // 此条广告加载成功以后才允许使用 展示接口
                        nativeAd.show();
                    }

                    @Override
                    public void onRewardShow() {
                    }

                    @Override
                    public void onActivityShow() {
                    }

                    @Override
                    public void onActivityClose() {
                    }

                    @Override
                    public void onRewardClose() {
                    }

                    @Override
                    public void onPrizeShow() {
                    }

                    @Override
                    public void onPrizeClose() {
                    }
                });
                nativeAd.loadAd(getActivity(), true);
            }
        } else {
            customerTm = new FoxCustomerTm(getContext());
            customerTm.setAdListener(new FoxNsTmListener() {
                @Override
                public void onReceiveAd(String data) {
                    // Empty data or data that fails to parse is ignored.
                    if (!TextUtils.isEmpty(data)) {
                        FoxResponseBean.DataBean adData = FoxBaseGsonUtil.GsonToBean(data, FoxResponseBean.DataBean.class);
                        if (adData != null) {
                            customerTm.adClicked();
                            customerTm.adExposed();
                            customerTm.openFoxActivity(adData.getActivityUrl());
                        }
                    }
                }

                @Override
                public void onFailedToReceiveAd() {
                }

                @Override
                public void onAdActivityClose(String s) {
                }
            });
            customerTm.loadAd(JobsConfig.FOX_AD_POSITION, SPUtil.getCuid(getContext()));
        }
    }

    /**
     * Passes back-key handling to the native ad; it returns false when none has been created.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return nativeAd != null && nativeAd.onKeyBack(keyCode, event);
    }

    /**
     * Position id shared by the help dialog's exposure and click tracking.
     */
    private TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1001L, 1014L);

    /**
     * Orders the resource, featured and today sections by remote config, with defaults 1, 2 and 3.
     * A bubble sort on the sort values swaps the section ids in step. Equal values never swap, so
     * ties keep the default order.
     */
    private void sortHomeSections() {
        // Each config value must parse as an int; a non-numeric value makes Integer.parseInt throw
        // inside initView.
        int homeResSort = Integer.parseInt(ConfigManager.getValue("homeResSort", "1"));
        int homePerfectSort = Integer.parseInt(ConfigManager.getValue("homePerfectSort", "2"));
        int homeTodaySort = Integer.parseInt(ConfigManager.getValue("homeTodaySort", "3"));

        List<Integer> sortList = new ArrayList<>();
        sortList.add(homeResSort);
        sortList.add(homePerfectSort);
        sortList.add(homeTodaySort);

        List<Integer> homeSectionsList = new ArrayList<>();
        homeSectionsList.add(TYPE_TWENTY);
        homeSectionsList.add(TYPE_TWENTY_FIVE);
        homeSectionsList.add(TYPE_THIRTY);

        for (int index = 0; index < sortList.size(); index++) {
            for (int i = 0; i < sortList.size() - index - 1; i++) {
                if (sortList.get(i) > sortList.get(i + 1)) {
                    int temp = sortList.get(i);
                    sortList.set(i, sortList.get(i + 1));
                    sortList.set(i + 1, temp);

                    int temp1 = homeSectionsList.get(i);

                    homeSectionsList.set(i, homeSectionsList.get(i + 1));
                    homeSectionsList.set(i + 1, temp1);
                }
            }
        }
        // Each section takes the fixed slot at its sorted position. Example: res 3, perfect 1,
        // today 2 sorts the sections to [25, 30, 20]. That gives resKey = slots[2] = 30,
        // perfectKey = slots[0] = 20 and todayKey = slots[1] = 25, so featured shows first, today
        // second and resources third.
        int[] slots = {TYPE_TWENTY, TYPE_TWENTY_FIVE, TYPE_THIRTY};
        resKey = slots[homeSectionsList.indexOf(TYPE_TWENTY)];
        perfectKey = slots[homeSectionsList.indexOf(TYPE_TWENTY_FIVE)];
        todayKey = slots[homeSectionsList.indexOf(TYPE_THIRTY)];
    }
}
