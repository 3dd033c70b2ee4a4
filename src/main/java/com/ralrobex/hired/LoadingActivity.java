/*
 * Runs the startup screen. It waits for privacy consent, asks for phone-state and storage
 * permissions, then either sends a first-time user to login or shows a splash ad before opening
 * the main screen. onCreate finishes at once when the launch intent was brought to front;
 * otherwise it calls startFlow if consent is stored, or shows the privacy popup once the main
 * queue is idle. startFlow takes the login path while the "isShowedLeading" preference is false,
 * and accept sets that flag when a LoginEvent arrives; otherwise it asks the presenter for ad data
 * and loads the ad after 1.5 s. Every route to the main screen ends in a message on the
 * weak-referencing handler, and handleMessage's jumped flag lets only the first message open it.
 */
package com.ralrobex.hired;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.hired.entity.AdvStatusResp;
import com.ralrobex.hired.presenter.SplashPresenterImpl;
import com.ralrobex.hired.splash.SplashContract;
import com.ralrobex.init.PrivacyInitializer;
import com.ralrobex.untils.AdManagers;
import com.ralrobex.untils.SplashContract.SplashAdListener;
import com.ralrobex.view.PermissionGuidePopup;
import com.ralrobex.view.PrivacyPopup;
import com.obdatix.common.control.AbTestSwitch;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.ADSourceResp;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.JumpUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.StatusBarUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.MainFragmentActivity;
import com.obdatix.customer.login.providerimpl.LoginEvent;
import com.obdatix.customer.login.util.LoginNavigator;
import com.obdatix.customer.login.util.LoginSwitchUtil;
import com.obdatix.lib.base.AuthorizationHolder;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.lib.component_quick_login.QuickLoginProvider;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.qtshe.mobile.config.ConfigManager;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qtracker.QTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.Nullable;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Registered with the router at "/main/loading". It is also the presenter's view and the event-bus
 * consumer that receives the login event.
 */
@Route(path = "/main/loading")
public class LoadingActivity extends AbsActivity<SplashContract.SplashPresenter> implements SplashContract.SplashView, Consumer {
    private final static String TAG = LoadingActivity.class.getSimpleName();

    /**
     * 通过弱引用持有 activity 的 Handler
     */
    private static class SafeHandler extends Handler {
        /**
         * A cleared reference makes handleMessage drop the message, so a pending delayed message
         * never reaches a collected activity.
         */
        WeakReference<LoadingActivity> ref;

        public SafeHandler(LoadingActivity activity) {
            ref = new WeakReference<>(activity);
        }

        /**
         * Any message reaches activity.handleMessage whatever its what value. Runnables posted
         * with postDelayed carry a callback, so Handler runs them directly and they never come
         * here.
         */
        @Override
        public void handleMessage(Message msg) {
            LoadingActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            activity.handleMessage();
            super.handleMessage(msg);
        }
    }

    /**
     * Shared by every delayed step below. onDestroy clears all its callbacks and messages,
     * cancelling any ad load, jump or finish still pending.
     */
    private Handler handler = new SafeHandler(this);
    private ViewGroup rootView;
    private View preLoadingView;
    private ViewGroup splashContainer;
    private FrameLayout logoView;
    private JumpEntity jumpEntity;
    private PermissionGuidePopup dialog;
    private CompositeDisposable disposable;
    /**
     * Set by onActivityResult; once true, resumeFlow never starts the flow again.
     */
    private boolean returnFormLogin = false;
    private boolean pendingFinish = false;
    /**
     * Cleared in initView for a browsable deep link containing "perfectWorkDetail", so
     * proceedToMain then only finishes without opening the main screen.
     */
    private boolean autoJump = true;
    private int LOGIN_REQUEST_CODE = 10086;
    private Context activityContext;
    /**
     * Ad-display switch delivered by the presenter through showAdStatus. It stays null until that
     * reply arrives, and in that case loadSplashAd loads the ad anyway.
     */
    private AdvStatusResp advStatus;
    /**
     * Once true, onResume stops calling resumeFlow. It is set when consent was already stored at
     * creation and when a permission result arrives.
     */
    private boolean permissionGranted = false;
    /**
     * Requested when missing; hasAllPermissions checks these same two permissions.
     */
    public final String[] permissions = new String[]{
            READ_PHONE_STATE,
            WRITE_EXTERNAL_STORAGE
    };

    /**
     * 设置来自内部跳转数据（开屏广告数据）
     *
     * @param jumpEntity
     */
    private void setJumpEntity(JumpEntity jumpEntity) {
        this.jumpEntity = jumpEntity;
    }

    private PrivacyPopup privacyPopup;

    /**
     * Static, so an armed second back press is shared by all instances and outlives this one. A
     * Timer clears it 2 s after the first press.
     */
    private static boolean exitConfirmPending = false;

    /**
     * Set by finish, so delayedLaunch's 2 s runnable does nothing once the screen is closing.
     */
    private boolean finishing = false;

    @Override
    public void finish() {
        super.finish();
        finishing = true;
    }

    /**
     * 延迟200ms结束页面
     */
    private void finishDelayed() {
        if (handler != null) {
            // Runs finish 200 ms later through handler, so the delayed finish is dropped with
            // everything else if onDestroy runs first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 200);
        }
    }

    /**
     * 请求尚未授予的权限
     */
    private void requestRequiredPermissions() {
        // Below API 23 permissions are granted at install, so nothing is requested. On newer
        // versions only the missing ones are asked for, and the answer comes back in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissions = collectMissingPermissions(permissions);
            if (!CollectionUtils.isEmpty(deniedPermissions)) {

                String[] requestPermissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                ActivityCompat.requestPermissions(this, requestPermissions, 109);
            }
        }
    }

    /**
     * 权限优先级
     *
     * @param permission
     * @return int
     */
    private int permissionPriority(String permission) {
        int sort = 4;
        if (READ_PHONE_STATE.equals(permission)) {
            sort = 3;
        } else if (WRITE_EXTERNAL_STORAGE.equals(permission)) {
            sort = 2;
        } else if (ACCESS_FINE_LOCATION.equals(permission)) {
            sort = 1;
        }
        return sort;
    }

    /**
     * Returns the permissions not currently granted, in input order. A SecurityException from the
     * check also counts the permission as missing.
     */
    private List<String> collectMissingPermissions(String... permissions) {
        List<String> needRequestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            try {
                if (!hasSelfPermission(this, permission)) {
                    needRequestPermissions.add(permission);
                }
            } catch (SecurityException e) {
                needRequestPermissions.add(permission);
            }
        }
        return needRequestPermissions;
    }

    private void classifyPermissions(List<String> shouldRequest, List<String> suppress, String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activityContext,
                    permission) != PackageManager.PERMISSION_GRANTED
                    && !hasSelfPermission(this, permission)
                    && !hasSelfPermission(this, permission)) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    if (shouldRequest != null) {
                        shouldRequest.add(permission);
                    }
                } else if (suppress != null) {
                    suppress.add(permission);
                }
            }
        }
    }

    public boolean hasSelfPermission(Context context, String permission) {
        boolean result = false;
        // Any RuntimeException from the check leaves result false, so an error reads as not
        // granted.
        try {
            result = PermissionChecker.checkSelfPermission(context, permission) ==
                    PermissionChecker.PERMISSION_GRANTED;
        } catch (RuntimeException t) {
        }
        return result;
    }

    /**
     * 隐私协议
     *
     * @param rootView
     */
    private void showPrivacyDialog(final View rootView) {
        // Builds a new popup, replacing the one made in onCreate, and shows it over the top of
        // rootView.
        privacyPopup = new PrivacyPopup(this);
        privacyPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
        privacyPopup.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a negative click the popup is hidden and a confirm dialog offers to exit or
                // to agree.
                if (null != privacyPopup && privacyPopup.isShowing()) {
                    privacyPopup.dismiss();
                }
                new QtsDialog.Builder(v.getContext())
                        .withContent("您需要同意《" + v.getContext().getString(R.string.qts_protocol_tips) + "》,\n" +
                                "才能继续使用我们的服务器。")
                        .withNegative("退出应用")
                        .withNegativeBackground(R.drawable.window_privacy_negative)
                        .withOnNegativeClickListener(new QtsDialog.NegativeClickListener() {

                            @Override
                            public void onClick(@Nullable View v, @Nullable AlertDialog dialog) {
                                // Set before finish so the dismiss listener below does not bring
                                // the popup back while exiting.
                                exitedByUser = true;
                                finish();
                            }
                        })
                        .withNegativeColorInt(ContextCompat.getColor(v.getContext(), R.color.c_222222))
                        .withPositive("去同意")
                        .withPositiveColorInt(ContextCompat.getColor(v.getContext(), R.color.c_222222))
                        .withPositiveBackground(R.drawable.window_privacy_positive_bg)
                        .withDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Any other way of closing the confirm dialog, including its agree
                                // button, shows the privacy popup again. The user cannot get past
                                // it without agreeing.
                                if (!exitedByUser && null != privacyPopup) {
                                    privacyPopup.showAtLocation(rootView, Gravity.TOP, 0, 0);
                                }
                            }
                        })
                        .show();
            }
        });
        privacyPopup.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私协议
                SPUtil.setPrivacy(v.getContext(), true);
                privacyPopup.dismiss();
                // Consent is stored first, so onResume and later launches see it. Missing
                // permissions are then requested, and resumeFlow starts the flow only if both are
                // already granted; otherwise the permission result starts it.
                requestRequiredPermissions();
                resumeFlow();
                // Privacy-dependent initialisation runs last, after consent has been saved.
                PrivacyInitializer.initAfterAgreePrivacy(getApplication());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the brought-to-front check, so it happens even when the activity finishes at
        // once.
        initACM();

        //被带到前台启动时直接结束
        int intentFlags = getIntent().getFlags();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this
        // screen closes without running any of the flow. disposable and customJobInfo then stay
        // unset, which onDestroy's null checks allow for.
        if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            disposable = new CompositeDisposable();
            privacyPopup = new PrivacyPopup(this);
            // Loaded once here; shouldShowCustomJob reads this object and setupCustomJobInfo fills
            // and saves it.
            customJobInfo = SPUtil.getCustomJobInfo(this);

            QTracker.getInstance().postDataEveryDay();//--每日统计日志
            // With consent already stored, this marks permissions as handled, fetches login
            // switches, prepares quick login and starts the flow directly.
            if (SPUtil.getPrivacy(this)) {
                permissionGranted = true;
                LoginSwitchUtil.getNewSwitchTag(getApplicationContext());
                LoginSwitchUtil.getAbTest(getApplicationContext());

                QuickLoginProvider.getQuickLoginManager().preLoginPage(activityContext);

                startFlow();
            } else {
                // Returning false removes the idle handler after one run, so the popup is shown
                // once, when the main queue first has nothing to do.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        showPrivacyDialog(rootView);
                        return false;
                    }
                });
            }

            //判断是否已经弹窗(个人资料弹窗)
            Date currentDate = new Date();
            String dateFormat = "yyyy-MM-dd";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            String currentFormattedDate = simpleDateFormat.format(currentDate);
            // The stored "lastPopupDate" is compared with today's date formatted as yyyy-MM-dd in
            // the default time zone. An equal string sets popupShownToday, which makes
            // shouldShowCustomJob return false; a missing value leaves it false.
            String lastPopupDate = SPUtil.getCustomShowValue(this, "lastPopupDate", null);
            if (lastPopupDate != null && lastPopupDate.equals(currentFormattedDate)) {
                popupShownToday = true;
            } else {
                popupShownToday = false;
            }
        }
    }

    /**
     * The back key is always consumed. Only while a permission is missing does it lead to the
     * two-press exit; otherwise it does nothing. Other keys return false so normal handling
     * continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键总是被拦截
            if (null != dialog && dialog.isShowing()) {
                return true;
            }
            if (!hasAllPermissions()) {
                handleBackPress();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (null != disposable) {
            disposable.dispose();
        }
        if (null != privacyPopup && privacyPopup.isShowing()) {
            privacyPopup.dismiss();
        }
        if (null != presenter) {
            presenter.destroy();
        }
        // Removes every pending runnable and message, so no ad load, jump or delayed finish fires
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

        // Unregisters the login listener added in startFlow under the same TAG.
        QEventBus.getEventBus().unregister(this, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.loading_activity;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setImmersedMode(this, true);
        // Screen size is copied to the shared holder only when positive, so a zero reading keeps
        // any earlier value.
        if (DimensionUtil.getScreenWidth(this) > 0) {
            AuthorizationHolder.screenWidth = DimensionUtil.getScreenWidth(this);
        }
        if (DimensionUtil.getScreenHeight(this) > 0) {
            AuthorizationHolder.screenHeight = DimensionUtil.getScreenHeight(this);
        }
        // For example, a browsable VIEW intent whose data URI contains "perfectWorkDetail" clears
        // autoJump; any other launch keeps it true.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)
                && getIntent().getCategories() != null && getIntent().getCategories().contains("android.intent.category.BROWSABLE")) {
            if (getIntent().getData() != null && getIntent().getData().toString().contains("perfectWorkDetail")) {
                autoJump = false;
            }
        }
        new SplashPresenterImpl(this);
        // activityContext is first assigned here; permission checks, ad managers and DBUtil calls
        // use it afterwards.
        activityContext = this;
        rootView = findViewById(R.id.rootView);
        preLoadingView = findViewById(R.id.pre_loading);
        splashContainer = findViewById(R.id.splashContainer);
        logoView = findViewById(R.id.fl_logo);
    }

    @Override
    public void showCount(String count) {

    }

    @Override
    public void showAd(JumpEntity jumpEntity) {
        setJumpEntity(jumpEntity);
    }

    @Override
    public void showAdStatus(AdvStatusResp advStatus) {
        // Read by loadSplashAd when the 1.5 s delay ends; a reply arriving later has no effect on
        // that load.
        this.advStatus = advStatus;
    }


    private void handleBackPress() {
        // The first press arms the flag and shows a toast, and the Timer thread resets the flag
        // after 2000 ms. A second press before then finishes the activity.
        if (!exitConfirmPending) {
            exitConfirmPending = true;
            ToastUtils.showCustomizeToast(this, "再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitConfirmPending = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    private boolean hasAllPermissions() {
        // True only when both phone-state and storage are granted; location is not checked.
        boolean permissionReady = ContextCompat.checkSelfPermission(activityContext,
                READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activityContext,
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        return permissionReady;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is nothing to resume until consent is stored, because the privacy popup handles
        // that case.
        if (!SPUtil.getPrivacy(this)) {
            return;
        }
        // Only runs before permissionGranted is set, for example after consent when
        // onRequestPermissionsResult has not yet arrived.
        if (!permissionGranted) {
            resumeFlow();
        }
    }

    private boolean exitedByUser;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts the flow whatever grantResults hold. Setting permissionGranted first stops
        // onResume from calling resumeFlow again.
        permissionGranted = true;
        startFlow();
    }

    /**
     * 权限齐全且未从登录页返回时开始流程；有待结束标记时结束页面
     */
    private void resumeFlow() {
        // With both permissions granted, no login return and no pending finish, it calls
        // startFlow. If pendingFinish is set, it is cleared and the screen finishes. Any other
        // state does nothing.
        if (hasAllPermissions() && !returnFormLogin) {
            if (!pendingFinish) {
                startFlow();
                return;
            }
        }
        if (pendingFinish) {
            pendingFinish = !pendingFinish;
            finish();
        }
    }

    private void startFlow() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Until accept stores isShowedLeading after a LoginEvent, every launch registers for that
        // event and goes to login 2 s later.
        if (!getSharedPreferences("LeadingActivity", MODE_PRIVATE)
                .getBoolean("isShowedLeading", false)) {
            QEventBus.getEventBus().register(this, TAG);
            delayedLaunch();
        } else {
            //获取广告开关信息
            if (ModuleControl.isHiddenAd(activityContext, 28)) {
                // With the ad hidden, message 100 is sent after 1.5 s and ends in handleMessage,
                // opening the main screen without an ad.
                handler.sendEmptyMessageDelayed(100, 1500);
            } else {
                // Both requests are asynchronous. Their replies, through showAdStatus and
                // returnAdSource, only affect the ad if they arrive within the 1.5 s before
                // loadSplashAd runs.
                presenter.performPromotionInfo();
                presenter.getAdSource();
                //延迟加载
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadSplashAd();
                    }
                }, 1500L);
            }
            PhoneUtils.saveThreeDeviceInfo(this);//保存设备信息
        }
    }

    private void delayedLaunch() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean handled = true;
                // Skipped when finish already ran. Either branch opens login, and this screen
                // stays open until accept sees the LoginEvent.
                if (!finishing) {
                    if (shouldShowCustomJob()) {
                        handled = navigateTo(true, null);
                    } else {
                        LoginNavigator.toLogin(LoadingActivity.this, null);
                    }
                    if (!handled) {
                        finishDelayed();
                    }
                }
            }
        }, 2000L);
    }

    private void jumpToMainAfterDelay(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through handleMessage, so it counts as the single jump guarded by jumped.
                handler.sendEmptyMessage(100);
            }
        }, delay);
    }

    /**
     * Callbacks from the ad manager; every outcome except onShow ends in a message to the handler.
     */
    private SplashAdListener splashAdListener = new SplashAdListener() {
        @Override
        public void goToMainActivity() {
            handler.sendEmptyMessage(100);
        }

        @Override
        public void onShow() {
            // INVISIBLE keeps the placeholder's space in the layout while the logo is shown.
            preLoadingView.setVisibility(View.INVISIBLE);
            logoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void loadError(long delay) {
            // The ad manager supplies the delay before falling through to the main screen.
            jumpToMainAfterDelay(delay);
        }
    };

    private void loadSplashAd() {
        if (advStatus != null) {//若有这个字段，根据是否展示判断
            if (advStatus.isShow()) {
                // The ad source comes from DBUtil, where returnAdSource stores the value for key
                // "76". If that reply has not arrived yet, whatever was stored there before is
                // used.
                AdManagers.getAdManager(this, DBUtil.getSplashAdSource(activityContext)).loadAd(splashContainer, splashAdListener);
            } else {
                // The server says no ad, so this goes straight to the main screen.
                handler.sendEmptyMessage(100);
            }
        } else {//若没这个字段，直接加载广告
            AdManagers.getAdManager(this, DBUtil.getSplashAdSource(activityContext)).loadAd(splashContainer, splashAdListener);
        }
    }

    private void proceedToMain() {
        // A deep-link launch skips opening the main screen but still finishes 200 ms later.
        if (autoJump) {
            openMainActivity();
        }

        finishDelayed();
    }

    private void openMainActivity() {
        // Intent extras are forwarded when present. When shouldShowCustomJob is true, the main
        // screen is opened by route path instead of by class.
        if (getIntent().getExtras() != null) {
            if (shouldShowCustomJob()) {
                navigateTo(false, getIntent().getExtras());
            } else {
                JumpUtils.startActivity(activityContext, MainFragmentActivity.class, getIntent().getExtras());
            }
        } else {
            if (shouldShowCustomJob()) {
                navigateTo(false, null);
            } else {
                JumpUtils.startActivity(activityContext, MainFragmentActivity.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, not only one from login, marks the return, which stops resumeFlow from
        // starting the flow afterwards.
        returnFormLogin = true;
        // A result for LOGIN_REQUEST_CODE reopens login and closes this screen; any other code
        // continues to the main screen.
        if (requestCode == LOGIN_REQUEST_CODE) {
            LoginNavigator.toLogin(this,null);
            finishDelayed();
        } else {
            // Calls proceedToMain directly, outside the jumped guard in handleMessage.
            proceedToMain();
        }
    }

    /**
     * 收到登录事件后结束页面
     *
     * @param object
     * @throws Exception
     */
    @Override
    public void accept(Object object) throws Exception {
        // Only a LoginEvent matters; other bus objects are ignored.
        if (object instanceof LoginEvent) {
            // 首次启动到此完成，之后的启动走广告流程
            getSharedPreferences("LeadingActivity", MODE_PRIVATE).edit().putBoolean("isShowedLeading", true).apply();
            finish();
        }
    }

    private boolean jumped;

    /**
     * 只执行一次跳转
     *
     * @return
     */
    public boolean handleMessage() {
        // Several messages may arrive, from the ad callback, the error delay or the hidden-ad
        // delay, but only the first runs proceedToMain. SafeHandler does not use the return value.
        if (!jumped) {
            jumped = true;
            proceedToMain();
        }
        return false;
    }

    /**
     * 保存各广告位的广告来源
     */
    @Override
    public void returnAdSource(Map<String, ADSourceResp> map) {
        // Null entries and keys other than "76", "77" and "78" are skipped. Each matched key
        // overwrites the stored source for splash, main stream or second stream.
        for (Map.Entry<String, ADSourceResp> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                if ("76".equals(entry.getKey())) {
                    DBUtil.setSplashAdSource(activityContext, entry.getValue().getAdSource());
                } else if ("77".equals(entry.getKey())) {
                    DBUtil.setMainStreamAdSource(activityContext, entry.getValue().getAdSource());
                } else if ("78".equals(entry.getKey())) {
                    DBUtil.setSecondStreamAdSource(activityContext, entry.getValue().getAdSource());
                }
            }
        }
    }

    public void initACM() {
        ConfigManager.getVersionControl(getApplication());
        ConfigManager.getApiSignSwitch(getApplication());
    }

    private CustomJobResp customJobInfo;
    private boolean popupShownToday;
    private boolean shouldShowCustomJob() {
        // Uses customJobInfo loaded in onCreate. True only when no popup was recorded today, the
        // profile is incomplete and AbTestSwitch allows it.
        return !popupShownToday && !customJobInfo.isComplete() && AbTestSwitch.isShowCustomJob(this);
    }
    @Override
    public void setupCustomJobInfo(CustomJobResp customJob) {
        // Null replies are ignored.
        if (null == customJob) {
            return;
        }
        // Local values take priority: the server profile is copied only when the stored info
        // reports isNull.
        if (!customJobInfo.isNull()) {
            return;
        }
        customJobInfo.setSex(customJob.getSex());
        customJobInfo.setBirthday(customJob.getBirthday());
        customJobInfo.setProfession(customJob.getProfession());
        // Persisted so the next onCreate loads the filled profile.
        SPUtil.setCustomJobInfo(this, customJobInfo);
    }

    /**
     * Returns true only when login was opened, which delayedLaunch treats as handled; the
     * main-screen route returns false.
     */
    private boolean navigateTo(boolean needLogin, Bundle bundle) {
        if (needLogin) {
            LoginNavigator.toLogin(this, bundle);
            return true;
        } else {
            if (bundle != null) {
                RouterBuilder.newInstance("/main/mainfragment")
                        .withBundle(bundle)
                        .navigation(this);
            } else {
                RouterBuilder
                        .newInstance("/main/mainfragment")
                        .navigation(this);
            }
            return false;
        }
    }
}
