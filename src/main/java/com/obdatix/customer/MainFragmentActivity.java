package com.obdatix.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.galrarel.customer.featured.ui.FeaturedFragment;
import com.galrarel.customer.signin.event.SignStatusEvent;
import com.galrarel.customer.signin.ui.ADSignTaskFragment;
import com.microquation.linkedme.android.LinkedME;
import com.ralrobex.hired.R;
import com.ralrobex.api.AdApi;
import com.ralrobex.untils.AppManager;
import com.ralrobex.untils.SignRedPackageUtils;
import com.ralrobex.view.DownloadPopup.DownloadListener2;
import com.obdatix.common.component.MainFragmentTabHost;
import com.obdatix.common.constants.AppState;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.entity.Progress;
import com.obdatix.common.entity.PushMessageBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.event.DownloadEvent;
import com.obdatix.common.event.LogoutEvent;
import com.obdatix.common.event.ShowSignInRedPacketEvent;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.patch.PatchLoader;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.CityLocator;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.RegionCache;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.common.util.entity.QtsNotification;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.push.PushNotifier;
import com.obdatix.common.util.switchEnv.ShakeUtils;
import com.obdatix.common.util.switchEnv.SwitchEnvDialog;
import com.obdatix.common.util.NetworkUtil;
import com.obdatix.customer.jobs.job.contract.TabChangeable;
import com.obdatix.customer.jobs.job.listener.PhoneCallAccessible;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;
import com.obdatix.customer.jobs.job.ui.PartJobListFragment;
import com.obdatix.customer.login.util.UserCleaner;
import com.obdatix.customer.me.ui.MineFragment;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.customer.message.api.MessageApi;
import com.obdatix.customer.task.common.CpaConfig;
import com.obdatix.customer.task.entity.CpaUserInfo;
import com.obdatix.customer.task.api.IncentiveApi;
import com.obdatix.customer.task.ui.TaskNewNewHomeFragment;
import com.obdatix.disciplehttp.ApiFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.meter.PageSpeedMeter;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.ExtrasParser;
import com.obdatix.lib.qtsrouterapi.route.util.RouteJumper;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.mobile.config.ConfigManager;
import com.qtshe.mobile.qtstim.listener.TimEventListener;
import com.qtshe.mobile.qtstim.listener.TimLoginCallback;
import com.qtshe.mobile.qtstim.TimManager;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qtracker.QTracker;
import com.qtshe.qtracker.annotation.TrackPage;
import com.qtshe.qtracker.entity.EventEntity;
import com.tencent.bugly.beta.Beta;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/main/mainfragment")
@TrackPage
@SuppressLint("ShowToast")
public class MainFragmentActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener, PhoneCallAccessible, Consumer {

    private static final String tabIndexKey = "tabIndex";
    private static final String indexKey = "index";
    private static final String selectedKeyKey = "selectedKey";
    private static final String downloadingTip = "正在下载任务app";

    private DailyDataReceiver locationReceiver;
    private DownloadApp downloadApp;
    public static final String answerNewTipsKey = "ANSWER_NEW_TIPS";

    PageSpeedMeter pageSpeedMeter = PageSpeedMeter.createPageSpeedMeterTask(this);

    private String phoneNum;

    private static final int homeTabIndex = 0;
    private int messageTabIndex = 4;
    private int meTabIndex = 5;
    private TabSelectReceiver tabSelectReceiver;
    private PartJobRefreshReceiver homeTagReceiver;
    private Context context;
    private UnreadCountTextView unreadCountView;

    private int currentTab = 0;
    private int selectedIndex;
    private String selectedKey;
    private static final int exitClickCount = 2;
    private static final long exitIntervalMillis = 2000;
    private long[] backPressTimes = new long[exitClickCount];

    private static int taskTabIndex = 1;
    private static int featuredTabIndex = 2;
    private static int signInTabIndex = 3;
    private static Boolean exitPending = false;
    public static PopupListener popListener;
    private boolean firstWindowFocus = true;
    private long lastRefreshTime = 0;
    private boolean signInDialogShown = false;

    private ImageView homepageImage, taskImage, featuredImage, signInImage, meImage, messageImage;
    private TextView homepageTitle, taskTitle, featuredTitle, meTitle, msgTitle;
    public static String mineRedPackageDialogTimeKey = "MINE_RED_PACKAGE_DIALOG_TIME";

    private CustomJobResp customJobInfo;

    private View signInTab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        PhoneUtils.saveThreeDeviceInfo(this);
        pageSpeedMeter.recordStep("create");
        CityLocator.getInstance(getApplicationContext()).startLocation();
        Beta.checkUpgrade(false, false);


        placeholder();

        customJobInfo = SPUtil.getCustomJobInfo(this);
        Intent intent = getIntent();
        parseArguments(intent.getExtras());
        setContentView(R.layout.activity_main_fragment);
        getWindow().setBackgroundDrawable(null);
        handler = new Handler(this);
        AppState.isMainCreated = true;

        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        registerReceivers();

        unreadCountView = findViewById(R.id.tv_message_unread);
        unreadCountView.setVisibility(View.GONE);
        initImSdk();

        View rv_homepage = findViewById(R.id.rv_homepage);
        View rv_task = findViewById(R.id.rv_task);
        View rv_fake_task = findViewById(R.id.rv_fake_task);
        View rv_featured = findViewById(R.id.rv_featured);
        View rv_fake_featured = findViewById(R.id.rv_fake_featured);
        signInTab = findViewById(R.id.rv_sign_in);
        View rv_fake_sign_in = findViewById(R.id.rv_fake_sign_in);
        View rv_message = findViewById(R.id.rv_message);
        View rv_me = findViewById(R.id.rv_me);

        //签到任务
        signInImage = findViewById(R.id.sign_in_image);
        Date currentDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateString = simpleDateFormat.format(currentDate);
        String signDate = SPUtil.getStringPopupValue(this, "sign_key", null);

        ViewGroup.LayoutParams signTabLayoutParams = signInTab.getLayoutParams();
        if (signDate != null && signDate.equals(currentDateString)) {
            setSignInBottomMargin(signTabLayoutParams, DimensionUtil.dp2px(this, 3));
            Glide.with(this).load(R.drawable.sign_award).into(signInImage);
        } else {
            setSignInBottomMargin(signTabLayoutParams, 0);
            Glide.with(this).load(R.drawable.sign_ad).into(signInImage);
        }

        //首页
        tabHost.addTab(tabHost.newTabSpec("HOME_TAB").setIndicator("HOME_TAB"),
            AtHomeJobFragment.class, null);

        if (!ModuleControl.isHiddenTask(context)) {
            tabHost.addTab(tabHost.newTabSpec("TASK_TAB").setIndicator("TASK_TAB"),
                TaskNewNewHomeFragment.class, null);
            rv_task.setVisibility(View.VISIBLE);
            rv_fake_task.setVisibility(View.VISIBLE);
            taskTabIndex = 1;
        } else {
            rv_task.setVisibility(View.GONE);
            rv_fake_task.setVisibility(View.GONE);
            taskTabIndex = 0;
        }
        if (!ModuleControl.isHidden(context,6)) {
            featuredTabIndex = taskTabIndex + 1;
            tabHost.addTab(tabHost.newTabSpec("FEATURED_TAB").setIndicator("FEATURED_TAB"),
                FeaturedFragment.class, null);
            rv_fake_featured.setVisibility(View.VISIBLE);
            rv_featured.setVisibility(View.VISIBLE);
        } else {
            featuredTabIndex = taskTabIndex;
            rv_fake_featured.setVisibility(View.GONE);
            rv_featured.setVisibility(View.GONE);
        }
        if (!ModuleControl.isHiddenAd(context, 5)) {
            signInTabIndex = featuredTabIndex + 1;
            tabHost.addTab(tabHost.newTabSpec("SIGN_IN_TAB").setIndicator("SIGN_IN_TAB"),
                ADSignTaskFragment.class, null);
            rv_fake_sign_in.setVisibility(View.VISIBLE);
            signInTab.setVisibility(View.VISIBLE);
        } else {
            signInTabIndex = featuredTabIndex;
            rv_fake_sign_in.setVisibility(View.GONE);
            signInTab.setVisibility(View.GONE);
        }

        messageTabIndex = signInTabIndex + 1;
        meTabIndex = messageTabIndex + 1;

        //消息
        tabHost.addTab(tabHost.newTabSpec("MESSAGE_TAB").setIndicator("MESSAGE_TAB"),
            ConversationFragment.class, null);

        //我的
        tabHost.addTab(tabHost.newTabSpec("ME_TAB").setIndicator("ME_TAB"),
            MineFragment.class, null);

        homepageImage = findViewById(R.id.homepage_image);
        taskImage = findViewById(R.id.task_image);
        featuredImage = findViewById(R.id.featured_image);
        meImage = findViewById(R.id.me_image);
        messageImage = findViewById(R.id.message_image);
        rootLayout = findViewById(R.id.rl);

        homepageTitle = findViewById(R.id.homepage_title);
        taskTitle = findViewById(R.id.task_title);
        featuredTitle = findViewById(R.id.featured_title);
        meTitle = findViewById(R.id.me_title);
        msgTitle = findViewById(R.id.msg_title);

        rv_homepage.setOnClickListener(this);
        rv_task.setOnClickListener(this);
        signInTab.setOnClickListener(this);
        rv_featured.setOnClickListener(this);
        rv_message.setOnClickListener(this);
        rv_me.setOnClickListener(this);
        tabHost.setOnTabChangedListener(tabId -> {
            resetTabIcons();
            switch (tabId) {
                case "HOME_TAB":
                    MobclickAgent.onEvent(context, "004");
                    homepageImage.setImageResource(R.drawable.homepage);
                    setTitleBold(homepageTitle, true);
                    break;

                case "TASK_TAB":
                    taskImage.setImageResource(R.drawable.task_icon);
                    setTitleBold(taskTitle, true);
                    break;

                case "FEATURED_TAB":
                    featuredImage.setImageResource(R.drawable.icon_featured_select);
                    setTitleBold(featuredTitle, true);
                    break;

                case "MESSAGE_TAB":
                    MobclickAgent.onEvent(context, "005");
                    messageImage.setImageResource(R.drawable.hometag_message_selected);
                    setTitleBold(msgTitle, true);
                    break;

                case "ME_TAB":
                    meImage.setImageResource(R.drawable.me);
                    setTitleBold(meTitle, true);
                    StatisticsUtil.simpleStatisticsAction(context, "P0990001");
                    showSignInRedPacket();
                    break;

                default:
                    break;
            }

        });
        tabHost.setCurrentTab(currentTab);
        //如果登录则刷新
        if (!LoginUtils.isLogout(context)) {
            refreshUnreadCount();
        }

        if (!LoginUtils.isLogout(this)) {
            SPUtil.setBoolPopupValue(context, "isFirstDownload", false);
        }

        checkUpdateConfig();

        idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                return false/**true : if you have cyclical tasks to perform else then false*/;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);
        CpaConfig.cuid = SPUtil.getCuid(this);

        //获取计价cuid
        if (!LoginUtils.isLogout(this) && TextUtils.isEmpty(CpaConfig.cuid)) {
            fetchCpaUserInfo();
        }
        updateCustomJobInfo2();
        String imeiString = PhoneUtils.getIMEI(this);

        QEventBus.getEventBus().register(this, getClass().getSimpleName());
        com.mdad.sdk.mdsdk.c.getInstance(this).init(this, "YOUR_MDAD_APP_ID", CpaConfig.cuid, "YOUR_MDAD_APP_KEY", imeiString);

        requestAdDiagnose();
    }

    private void setSignInBottomMargin(ViewGroup.LayoutParams layoutParams, int margin) {
        if (layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMargins(0, 0, 0, margin);
            signInTab.setLayoutParams(linearLayoutParams);
        }
    }

    private void requestAdDiagnose() {
        if (!SPUtil.getAdDiagnose(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("osType", "1");
            map.put("appId", "YOUR_AD_APP_ID");
            ApiFactory.create(AdApi.class).adDiagnose(map).compose(new DefaultTransformer<>(this)).subscribe(new BaseObserver<BaseResponse<String>>(this) {
                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    SPUtil.setAdDiagnose(MainFragmentActivity.this, true);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void placeholder() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("TAG", "MainFragMentActivity :onWindowFocusChanged:" + hasFocus);
        if (hasFocus) {
            pageSpeedMeter.recordStep("interactive").report();
        }
        if (firstWindowFocus) {
            firstWindowFocus = false;
        }
    }

    @Override
    public void accept(Object o) throws Exception {
        if (o instanceof DownloadEvent) {
            DownloadEvent downloadEvent = (DownloadEvent) o;
            startAppDownload(downloadEvent.key);
        } else if (o instanceof ShowSignInRedPacketEvent) {
            loadConversations();
        } else if (o instanceof SignStatusEvent) {
            //签到
            SignStatusEvent signStatusEvent = (SignStatusEvent) o;
            ViewGroup.LayoutParams signTabLayoutParams = signInTab.getLayoutParams();

            if (signStatusEvent.signed) {
                setSignInBottomMargin(signTabLayoutParams, DimensionUtil.dp2px(this, 3));
                Glide.with(this).load(R.drawable.sign_award).into(signInImage);
            } else {
                setSignInBottomMargin(signTabLayoutParams, 0);
                Glide.with(this).load(R.drawable.sign_ad).into(signInImage);
            }
        } else if (o instanceof LogoutEvent) {
            //退出登录
            LogoutEvent logoutEvent = (LogoutEvent) o;
            if (lastRefreshTime <= 0 || System.currentTimeMillis() - lastRefreshTime >= 5000L) {
                lastRefreshTime = System.currentTimeMillis();
                UserCleaner.ClearAllUserByOver(this);
                if (logoutEvent.enabled) {
                    ToastUtils.showShortStr("请重新登录");
                }
                refreshUnreadCount();
            }
        }
    }

    private void startAppDownload(String url) {
        if (!TextUtils.isEmpty(url)) {
            downloadApp = DownloadApp.getInstance(context, handler);
            downloadApp.setmContext(context);
            String fileName = url.substring(url.lastIndexOf('/') + 1);
            if (!(downloadApp.mNotifyQueue.containsKey(fileName))) {
                String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
                File apkFile = new File(Environment.getExternalStorageDirectory() + File.separator + fileName);
                downloadApp.mNotifyNum += 1;
                downloadApp.downloadAppX(url, apkPath, apkFile, downloadApp.mNotifyNum);
                ToastUtils.showCustomizeToast(context, "开始下载...");
            } else {
                ToastUtils.showCustomizeToast(context, "正在下载中...");
            }
        }
    }

    private void checkUpdateConfig() {
        if (NetworkUtil.isNetWork(context)) {
            String updateChannelStr = ConfigManager.getValue("updateChannel", "ALL");
            String updateVersionCodeStr = ConfigManager.getValue("updateVersionCode", "ALL");
            String updateOpenCountStr = ConfigManager.getValue("updateOpenCount", "0");
            long updateOpenCount = 0;

            try {
                updateOpenCount = Long.parseLong(updateOpenCountStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long openCount = PatchLoader.getOpenCount(context, 0L);
            List<String> updateChannel = Arrays.asList(updateChannelStr.split(","));
            List<String> updateVersionCode = Arrays.asList(updateVersionCodeStr.split(","));

            boolean openCountExpression = openCount > updateOpenCount ? true : false;
            boolean channelCurrentExpression = (updateChannel.contains(AppConfig.channel) || updateChannel.contains("ALL")) ? true : false;
            boolean versionCodeCurrentExpression = (updateVersionCode.contains("ALL") || updateVersionCode.contains(String.valueOf(10000))) ? true : false;
        }
    }

    private void resetTabIcons() {
        homepageImage.setImageResource(R.drawable.homepage1);
        taskImage.setImageResource(R.drawable.task_icon1);
        featuredImage.setImageResource(R.drawable.icon_featured_unselect);
        messageImage.setImageResource(R.drawable.hometag_message);
        meImage.setImageResource(R.drawable.me1);
        setTitleBold(homepageTitle, false);
        setTitleBold(featuredTitle, false);
        setTitleBold(taskTitle, false);
        setTitleBold(msgTitle, false);
        setTitleBold(meTitle, false);
    }

    private void setTitleBold(TextView textView, boolean isBold) {
        textView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20: {
                Progress obj = (Progress) msg.obj;
                QtsNotification download = downloadApp.getDownload(obj.name);
                if (download != null) {
                    download.downloading(obj.progress);
                }
                if (hasDownloadListener()) {
                    downloadListener.onProgress(obj.progress);
                }
                break;
            }
            case 21: {
                Progress obj = (Progress) msg.obj;
                final Context ctx = obj.ctx;
                final QtsNotification download = downloadApp.getDownload(obj.name);

                final File file = obj.file;
                new AlertDialog.Builder(ctx, AlertDialog.THEME_HOLO_LIGHT)
                    .setMessage("网络不给力，下载应用失败！")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ClickAgent.onClick(this, dialog, which);
                            if (file.exists()) {
                                file.delete();
                            }
                            if (download != null) {
                                download.end();
                            }
                        }
                    })
                    .create()
                    .show();

                if (hasDownloadListener()) {
                    downloadListener.onFailure();
                }
                break;
            }
            case 22: {
                Progress obj = (Progress) msg.obj;
                QtsNotification download = downloadApp.addDownload(obj.key, obj.name);
                if (download != null) {

                    download.begin("有新下载任务", downloadingTip);
                }
                if (hasDownloadListener()) {
                    downloadListener.onStart();
                }
                break;
            }
            case 23: {
                Progress obj = (Progress) msg.obj;
                QtsNotification download = downloadApp.getDownload(obj.name);
                if (download != null) {
                    download.end();
                }
                downloadApp.delDownload(obj.name);
                downloadApp.installApp(obj.name);
                if (hasDownloadListener() && !isFinishing() && !isDestroyed()) {
                    downloadListener.onInstall();
                }
                break;
            }
        }
        return false;
    }

    private void registerLoginReceiver() {
        if (loginSuccessReceiver == null) {
            loginSuccessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    fetchCpaUserInfo();
                    updateCustomJobInfo2();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("JZ_UPDATE_LOGIN_SUCCESS");
            registerReceiver(loginSuccessReceiver, filter);
        }
    }

    private void fetchCpaUserInfo() {
        if (TextUtils.isEmpty(CpaConfig.cuid)) {
            ApiFactory.create(IncentiveApi.class).getCpaUserInfo(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<CpaUserInfo>(this) {
                    @Override
                    public void onNext(CpaUserInfo cpaUserInfo) {
                        if (cpaUserInfo != null) {
                            CpaConfig.cuid = cpaUserInfo.cuid;
                            SPUtil.setCuid(MainFragmentActivity.this, CpaConfig.cuid);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    private void registerReceivers() {
        tabSelectReceiver = new TabSelectReceiver();
        IntentFilter tabSelectFilter = new IntentFilter();
        tabSelectFilter.addAction("MAIN_SELECT_TAB");
        registerReceiver(tabSelectReceiver, tabSelectFilter);

        /*更新兼职页面action*/
        homeTagReceiver = new PartJobRefreshReceiver();
        IntentFilter homeTagIntentFilter = new IntentFilter();
        homeTagIntentFilter.addAction("UPDATE_HOME_TAG");
        registerReceiver(homeTagReceiver, homeTagIntentFilter);

        IntentFilter unRegisterIMTagIntentFilter = new IntentFilter();
        homeTagIntentFilter.addAction("MAIN_UNREGISTER_IM_TAG");

        if (locationReceiver == null) {
            locationReceiver = new DailyDataReceiver();
        }
        registerReceiver(locationReceiver, new IntentFilter("BROADCAST_LOCATION_FINISH"));

        registerLoginReceiver();
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        QEventBus.getInstance().removeAllStickyEvents();
        StatisticsUtil.uploadStatisticPoint(this);

        unregisterReceiver(tabSelectReceiver);
        unregisterReceiver(homeTagReceiver);

        unregisterReceiver(locationReceiver);

        if (null != loginSuccessReceiver) {
            unregisterReceiver(loginSuccessReceiver);
            loginSuccessReceiver = null;
        }

        if (hasDownloadListener()) {
            downloadListener.onFailure();
        }

        //清除handler中的消息队列
        Looper.myQueue().removeIdleHandler(idleHandler);
        handler.removeMessages(0);
        QEventBus.getEventBus().unregister(this, getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        ClickAgent.onClick(v);

        int resId = v.getId();
        if (resId == R.id.rv_homepage) {
            if (tabHost.getCurrentTab() != homeTabIndex) {
                currentTab = homeTabIndex;
                tabHost.setCurrentTab(homeTabIndex);
            }
            trackEvent(9998);
        } else if (resId == R.id.rv_task) {
            if (tabHost.getCurrentTab() != taskTabIndex) {
                currentTab = taskTabIndex;
                tabHost.setCurrentTab(taskTabIndex);
            }
            trackEvent(9997);
        } else if (resId == R.id.rv_sign_in) {
            //签到任务
            if (tabHost.getCurrentTab() != signInTabIndex) {
                currentTab = signInTabIndex;
                tabHost.setCurrentTab(signInTabIndex);
            }
            trackEvent(9999);

        } else if (resId == R.id.rv_featured) {
            if (tabHost.getCurrentTab() != featuredTabIndex) {
                currentTab = featuredTabIndex;
                tabHost.setCurrentTab(featuredTabIndex);
            }
            trackEvent(10000L);
        } else if (resId == R.id.rv_message) {
            if (tabHost.getCurrentTab() != messageTabIndex) {
                currentTab = messageTabIndex;
                tabHost.setCurrentTab(messageTabIndex);
            }
            trackEvent(9996);
        } else if (resId == R.id.rv_me) {
            if (tabHost.getCurrentTab() != meTabIndex) {
                currentTab = meTabIndex;
                tabHost.setCurrentTab(meTabIndex);
            }
            trackEvent(9995);
        }
    }

    private void trackEvent(long threeId) {
    }

    private void trackEventWithRemark(long threeId, String remark) {
        StatisticUtils.addEvent(new EventEntity.EventBuider()
            .setEventType(2)
            .setRemark(DBUtil.getUserId(this) + "-" + remark)
            .setThreePositionId(9998L, 1020L, threeId)
            .builder(false));
    }

    //发送通知
    private void sendPushNotification(PushMessageBean pushMessageBean) {
        PushNotifier.getInstance().sendNotificationMsg(context, pushMessageBean.getType(), String.valueOf(pushMessageBean.getDataId()), pushMessageBean.getPushOrderNumber());
    }

    private MessageQueue.IdleHandler idleHandler;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (getIntent() != null) {
            parseArguments(getIntent().getExtras());
            if (tabHost != null) {
                if (tabHost.getCurrentTab() != currentTab) {
                    tabHost.setCurrentTab(currentTab);
                }

                final String tag = tabHost.getCurrentTabTag();
                final int index = selectedIndex;
                handler.post(() -> {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment instanceof TabChangeable) {
                        ((TabChangeable) fragment).onTabChange(index);
                    }
                });
            }
        }
    }

    private void parseArguments(Bundle args) {
        selectedIndex = 0;
        if (args != null) {
            currentTab = ExtrasParser.parse(args, tabIndexKey, 0);
            selectedIndex = args.getInt(indexKey, 0);
            selectedKey = ExtrasParser.parse(args, selectedKeyKey, "");
            boolean openRedPacket = ExtrasParser.parse(args, "openRedPacket", false);
            PushMessageBean pushMessageBean = (PushMessageBean) args.getSerializable("PushMessageBean");
            if (null != pushMessageBean) {
                sendPushNotification(pushMessageBean);
            }
            if (openRedPacket) {
                recordPopupDate();
            }
            handlePushExtra(args.getString("extra"));
            String extraMap = args.getString("extraMap");
            if (!TextUtils.isEmpty(extraMap)) {
                HashMap<String, Object> extraData = JSON.parseObject(extraMap, HashMap.class);
                if (extraData != null && extraData.containsKey("extra")) {
                    handlePushExtra((String) extraData.get("extra"));
                }
            }
        }

        if (getIntent().getData() != null) {
            String extra = getIntent().getData().getQueryParameter("extra");
            handlePushExtra(extra);
        }
    }

    private void handlePushExtra(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                PushMessageBean pushMessageBean = JSON.parseObject(extra, PushMessageBean.class);
                sendPushNotification(pushMessageBean);
                if (pushMessageBean.getType().equals("LINK_TEMPLATE")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("toWebMethod", "isPushReceiver");
                    bundle.putString("prdUrl", pushMessageBean.getTargetUrl());
                    bundle.putSerializable("PushMessageBean", pushMessageBean);
                    if (pushMessageBean.isShareWeb()) {
                        bundle.putString("shareContent", pushMessageBean.getContent());
                    }
                    bundle.putString("title", pushMessageBean.getTitle());
                    if (!AppState.isMainCreated) {
                        bundle.putBoolean("openmain", true);
                    }
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, BaseWebActivity.class);
                    startActivity(intent);
                }
                if (!TextUtils.isEmpty(pushMessageBean.jumpKey)) {
                    RouteJumper.jump(context, pushMessageBean);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void recordPopupDate() {
        if (!isFinishing()) {
            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDateString = simpleDateFormat.format(currentDate);
            SPUtil.setStringPopupValue(this, "lastPopupDate", currentDateString);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            EventEntity startEvent = QTracker.getInstance().getBuilder().getStartPosition();
            if (null != startEvent) {
                startEvent.setKeywords("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinkedME.getInstance().setImmediate(true);
        pageSpeedMeter.recordStep("resume");
        AppManager.getAppManager().finishAllActivity(this);

        if (shakeUtils != null) {
            shakeUtils.onResume();
        }

        if (!LoginUtils.isLogout(context)) {
            loadConversations();
        }
        ConfigManager.getJumpQQPartJobIds(this);
    }

    public void setmPhoneNum(String number) {
        this.phoneNum = number;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Uri smsToUri = Uri.parse("smsto:" + phoneNum);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    startActivity(intent);
                } else {
                    // Permission Denied
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.sms_denied));
                }
                break;
            case 110:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.call_denied));
                        return;
                    } else {
                        startActivity(phoneIntent);
                    }
                } else {
                    ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.call_denied));
                }
                break;
            case 255:
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof ADSignTaskFragment && fragment.isVisible()) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AtHomeJobFragment) {
                    if (((AtHomeJobFragment) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                } else if (fragment instanceof ADSignTaskFragment) {
                    if (((ADSignTaskFragment) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                } else if (fragment instanceof MineFragment) {
                    if (((MineFragment) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }

            handleBackPress();
            return true;
        }
        return false;
    }

    private void handleBackPress() {
        if (!exitPending) {
            if (ModuleControl.isHiddenAd(context, 20) || signInDialogShown) {
                exitPending = true;
                ToastUtils.showLongStr("再按一次退出程序");
            } else {
                showCashRedPacket();
                return;
            }
        }

        System.arraycopy(backPressTimes, 1, backPressTimes, 0, backPressTimes.length - 1);
        backPressTimes[backPressTimes.length - 1] = SystemClock.uptimeMillis();

        if (backPressTimes[0] >= (SystemClock.uptimeMillis() - exitIntervalMillis)) {
            finish();
        } else {
            exitPending = false;
        }
    }

    @Override
    public void accessPhoneCall(String phoneNum) {
        setmPhoneNum(phoneNum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 110);
            } else {
                callPhone(phoneNum);
            }
        } else {
            callPhone(phoneNum);
        }

    }

    @Override
    public void accessSMS(String phoneNum) {
        setmPhoneNum(phoneNum);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, 101);
            } else {
                sendSms(phoneNum);
            }
        } else {
            sendSms(phoneNum);
        }
    }

    private void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showCustomizeToast(context, context.getResources().getString(com.obdatix.point.R.string.call_denied));
        } else
            startActivity(intent);
    }

    private void updateCustomJobInfo2() {
        if (!LoginUtils.isLogout(this)) {
            if (customJobInfo == null || !customJobInfo.isComplete()) {
                //不完整，需要补充
                ApiFactory.create(CustomJobApi.class).getCustomJobInfo(new HashMap<>())
                    .compose(new DefaultTransformer<>(this))
                    .subscribe(new BaseObserver<BaseResponse<CustomJobResp>>(this) {
                        @Override
                        public void onNext(BaseResponse<CustomJobResp> customJobInfoResp) {
                            if (customJobInfoResp != null && customJobInfoResp.getData() != null) {
                                SPUtil.setCustomJobInfo(MainFragmentActivity.this.getApplication(), customJobInfoResp.getData());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            } else {
                //完整
                Map<String, String> map = new HashMap<>();
                map.put("sex", customJobInfo.getSex());
                map.put("birthday", customJobInfo.getBirthday());
                map.put("profession", customJobInfo.getProfession() + "");

                ApiFactory.create(CustomJobApi.class).updateCustomJobInfo(map)
                    .compose(new DefaultTransformer<>(this))
                    .subscribe(new BaseObserver<BaseResponse>(this) {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            }
        }
    }

    private void sendSms(String phoneNum) {
        Uri smsToUri = Uri.parse("smsto:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        startActivity(intent);
    }

    /**
     * 进入我的时弹出红包
     */
    private void showSignInRedPacket() {
        if (!ModuleControl.isHiddenAd(context, 21)) {
            Date currentDate = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDateString = simpleDateFormat.format(currentDate);
            String dialogTime = SPUtil.getStringPopupValue(this, mineRedPackageDialogTimeKey, "");

            if (dialogTime == null || !dialogTime.equals(currentDateString)) {
                showRedPacketDialog(true);
                SPUtil.setStringPopupValue(this, mineRedPackageDialogTimeKey, currentDateString);
            }
        }
    }

    private void showCashRedPacket() {
        if (!ModuleControl.isHiddenAd(context, 20)) {
            if (!signInDialogShown) {
                showRedPacketDialog(false);
                signInDialogShown = true;
            }
        }
    }

    private void showRedPacketDialog(boolean isSign) {
        long trackPositionId = isSign ? 1302L : 1303L;
        SignRedPackageUtils.showSignRedPackageDialog(this, tabHost, isSign ? "您还有签到红包待领取" : "您还有现金红包未领取",
            isSign ? "去签到" : "领现金红包", new SignRedPackageUtils.Listener() {
                @Override
                public void onActionClick(PopupWindow popupWindow) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        tabHost.post(() -> {
                            RouterBuilder.newInstance("/signIn/home").navigation();
                            popupWindow.dismiss();
                        });
                    }
                    StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(trackPositionId, 1001L), 1L);
                }

                @Override
                public void onDismiss() {
                    if (SignRedPackageUtils.dismissReason == 2) {
                        StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(trackPositionId, 1001L), 2L);
                    } else if (SignRedPackageUtils.dismissReason != 1) {
                        StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(trackPositionId, 1001L), 3L);
                    }
                }
            });
        StatisticUtils.statisticEventActionP(new TrackPositionIdEntity(trackPositionId, 1001L), 1L);
        StatisticUtils.statisticEventActionP(new TrackPositionIdEntity(trackPositionId, 1001L), 2L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof AtHomeJobFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            } else if (fragment instanceof ADSignTaskFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    class MessageCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadCount();
        }
    }

    private void refreshUnreadCount() {
        if (null != unreadCountView) {
            ApiFactory.create(MessageApi.class).getMessageHomeCounts(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .subscribe(new BaseObserver<BaseResponse<MessageUnReadBean>>(this) {
                    @Override
                    public void onNext(BaseResponse<MessageUnReadBean> messageUnReadBeanBaseResponse) {
                        MessageUnReadBean messageUnReadBean = messageUnReadBeanBaseResponse.getData();
                        if (messageUnReadBean != null) {
                            unreadCount = messageUnReadBean.getJobCount() + messageUnReadBean.getOtherCount() + messageUnReadBean.getRecommendedCount();
                            if (LoginUtils.isLogout(context)) {
                                if (unreadCount > 0) {
                                    unreadCountView.setVisibility(View.VISIBLE);
                                    unreadCountView.setText("" + unreadCount);
                                } else {
                                    unreadCountView.setVisibility(View.GONE);
                                }
                            } else {
                                int total = unreadCount + TimManager.getUnreadTotalCount();
                                unreadCountView.setVisibility(View.GONE);
                                if (total > 0) {
                                    if (total > 99) {
                                        unreadCountView.setText("99+");
                                    } else {
                                        unreadCountView.setText("" + total);
                                    }
                                    unreadCountView.setVisibility(View.VISIBLE);
                                    RegionCache.applyCount(MainFragmentActivity.this, total);
                                } else {
                                    RegionCache.removeCount(MainFragmentActivity.this);
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    class MessageRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadCount();
        }
    }

    private void initImSdk() {
        imListener = new TimEventListener() {

            @Override
            public void onForceOffline() {
                super.onForceOffline();
                ToastUtils.showShortStr("该帐号已在其它设备登录");
                QEventBus.getEventBus().post(new LogoutEvent());
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                //用户签名过期了，需要重新登录IM sdk
                DBUtil.setTIMPassword(context, "");
                TimManager.reallyLogin(DBUtil.getTIMUserId(context), "", new TimLoginCallback() {
                    @Override
                    public void onSuccess(String userName, String password) {
                        DBUtil.setTIMUserId(context, userName);
                        DBUtil.setTIMPassword(context, password);
                    }

                    @Override
                    public void onError(int code, String message) {
                        trackEventWithRemark(1002L, code + "-" + message);
                    }
                });
            }
        };

        TimManager.addQtsTIMEvent(imListener);

        if (!LoginUtils.isLogout(context)) {
            if (TextUtils.isEmpty(TimManager.getLoginUser())) {
                TimManager.reallyLogin(DBUtil.getTIMUserId(context), DBUtil.getTIMPassword(context), new TimLoginCallback() {
                    @Override
                    public void onSuccess(String userName, String password) {
                        DBUtil.setTIMUserId(context, userName);
                        DBUtil.setTIMPassword(context, password);

                        loadConversations();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (code == 6208) {
                            QEventBus.getEventBus().post(new LogoutEvent(false));
                            ToastUtils.showShortStr("该帐号已在其它设备登录");
                        }
                        trackEventWithRemark(1001L, code + "-" + message);
                    }
                });
            } else {
                loadConversations();
            }
        }
    }


    private ConversationManagerKit.MessageUnreadWatcher unreadWatcher;
    private TimEventListener imListener;

    private void loadConversations() {
        if (null == unreadWatcher) {
            unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
                @Override
                public void updateUnread(int count) {
                    refreshUnreadCount();
                }
            };
        }
        if (null != ConversationManagerKit.getInstance()) {
            ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
        }

        if (null != ConversationManagerKit.getInstance()) {
            ConversationManagerKit.getInstance().loadConversation(new IQUIKitCallBack() {
                @Override
                public Map<String, String> beforeConversationLoad(@Nullable String data) {
                    return new HashMap<>();
                }

                @Override
                public void onConversationRefreshed() {

                }

                @Override
                public void onSuccess(Object data) {
                    ConversationFragment.loadConversationPartjobId(MainFragmentActivity.this);

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }

    class DailyDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            QTracker.getInstance().postDataEveryDay();
        }
    }

    class PartJobRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PartJobListFragment.needRefresh = true;
        }
    }

    class TabSelectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("index")) {

                int index = intent.getExtras().getInt("index", 0);
                int showIndex = index;
                if (index > 1) {
                    showIndex = 1;
                } else {
                    showIndex = index;
                }

                currentTab = showIndex;
            }
        }
    }

    private boolean hasDownloadListener() {
        return downloadListener != null;
    }

    public static void setDownLoadListener(DownloadListener2 listener) {
        downloadListener = listener;
    }

    private static DownloadListener2 downloadListener;

    public interface PopupListener {
        void showPop();
    }

    private ShakeUtils shakeUtils;

    private Handler handler;

    public MainFragmentTabHost tabHost;
    public RelativeLayout rootLayout;

    SwitchEnvDialog switchEnvDialog;
    BroadcastReceiver loginSuccessReceiver;
    private View placeholderView;
    int unreadCount = 0;
}
