/*
 * Builds a page where the user invites others to reach a cash reward, with a layout driven by a
 * status code and an activity flag that the presenter delivers. initView sizes views from the
 * screen width, binds listeners and asks the presenter for the page data and a resource list. Each
 * data callback stores the result in helpData and then runs checkStartDialog and
 * refreshStatusView. Those steps redraw the buttons, start a seconds countdown, fill the reward
 * flipper and rebuild the share poster and invite slots. Click handlers and dialogs read helpData
 * and the flags pendingRestart and skipNextResume. They rely on the first data callback having
 * already run.
 */
package com.galrarel.customer.signin.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galrarel.customer.signin.contract.MustHelpContract;
import com.galrarel.customer.signin.presenter.MustHelpPresenter;
import com.galrarel.customer.signin.entity.MustHelpBean;
import com.galrarel.customer.signin.viewholder.MustHelpInviteAdapter;
import com.galrarel.customer.signin.viewholder.MustHelpResAdapter;
import com.galrarel.customer.signin.widget.MustHelpFlipperTextView;
import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.dataengine.visibility.ExposureTracker;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.event.LoginSuccessEvent;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.share.QtsShare;
import com.obdatix.common.share.ShareParams;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.CustomerServiceManager;
import com.obdatix.common.util.RegionCache;
import com.obdatix.common.util.StatusBarUtil;
import com.obdatix.common.util.TimeFormatUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.lib.base.mvp.AbsActivity;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.share.entity.MiniAppShareBitmapCreator;
import com.obdatix.mobile.qtsui.dialog.MyDailogBuilder;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;
import com.qtshe.qeventbus.QEventBus;
import com.qtshe.qimageloader.ImageLoaders;

import org.lynxz.zzplayerlibrary.util.DensityUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 助力必得现金
 */
@Route(path = "/signIn/helpMustGetCash",name = "助力必得现金页面")
public class HelpMustGetCashActivity extends AbsActivity<MustHelpContract.Presenter> implements MustHelpContract.View {

    private ImageView backButton;
    private ImageView inviteButton;
    private ImageView bgImage;
    private ImageView startImage;
    private LinearLayout containerLayout;
    private TextView bottomButton;
    private TextView restartButton;
    private RecyclerView inviteRecycler;
    private RecyclerView resourceRecycler;
    private ViewFlipper rewardFlipper;
    private ImageView coverImage;

    private ImageView ruleButton;
    private TextView inviteDesc;
    private TextView inviteBtnDesc;
    private TextView pauseTimeText;
    private TextView shareTipsText;
    private TextView ruleText;

    private Handler handler;
    private AlertDialog startDialog;
    private AlertDialog ruleDialog;
    private AlertDialog pauseDialog;
    private AlertDialog shareDialog;
    private CommonSimpleAdapter<MustHelpBean.InviteListBean> inviteAdapter;
    private CommonSimpleAdapter<JumpEntity> resourceAdapter;
    private Disposable eventSubscription;

    /**
     * Ratio of the screen width to a 375-unit design width, so that design sizes times this value
     * give pixels. A 750 px wide screen gives 2.0.
     */
    private float scaleInSizeForFlipRequireCompact;
    /**
     * Tells the start dialog's image click what to do. When true it asks the presenter to restart
     * the game; when false it refetches the page and resource data.
     */
    private boolean pendingRestart;
    /**
     * Seconds left in the countdown shown in inviteDesc. Each countDownTask tick lowers it by one,
     * and it is reset from helpData.getExpireTime() on every status refresh that counts down.
     */
    private int countdownSeconds;
    /**
     * Slot count and filled count for the horizontal invite list. currentInviteCount is also
     * handed to the invite adapter through its callback.
     */
    private int totalInviteCount,currentInviteCount;

    /**
     * Latest page data from the presenter. It is replaced on every onMustHelpDataBack, and every
     * handler and dialog reads it.
     */
    private MustHelpBean helpData;
    private String miniAppCode;
    /**
     * When true, the next onResume sends no exposure events and clears the flag. It is set at
     * creation and after a login event, so the resume that follows those moments is not counted
     * again.
     */
    private boolean skipNextResume;
    /**
     * Rebuilt on every status refresh with the latest code and poster. The moments-style share
     * button passes it to the share call as the image source.
     */
    private MiniAppShareBitmapCreator shareBitmapCreator;
    /**
     * One list reused across refreshes: it is cleared, refilled with server invites and padded
     * with empty slots before it goes to the adapter.
     */
    private List<MustHelpBean.InviteListBean> inviteList;

    /**
     * The handler is built here on the thread that creates the activity. The countdown and the
     * delayed finish post their tasks to it.
     */
    public HelpMustGetCashActivity() {
        handler = new Handler();
        inviteList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_must_get_cash;
    }

    @Override
    protected void initView() {
        // The instance is not kept here. Later calls go through presenter.
        new MustHelpPresenter(this);
        //订阅登录成功事件
        subscribeRefreshEvent();

        backButton = findViewById(R.id.iv_back);
        bgImage = findViewById(R.id.iv_bg);
        //按375宽的设计稿换算缩放比例
        scaleInSizeForFlipRequireCompact = DimensionUtil.getScreenWidth(this) / 375.0f;
        StatusBarUtil.setImmersedMode(this, false);
        containerLayout = findViewById(R.id.ll_container);
        restartButton = findViewById(R.id.tv_restart);
        bottomButton = findViewById(R.id.tv_botom_btn);
        coverImage = findViewById(R.id.iv_cover);
        FrameLayout toolbarLayout = findViewById(R.id.fl_toolbar);
        //为状态栏留出顶部间距
        toolbarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        // Horizontal strip of invite slots, filled by prepareSharePoster.
        inviteRecycler = findViewById(R.id.rv_invite);
        inviteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        inviteAdapter = new CommonSimpleAdapter<>(MustHelpInviteAdapter.class, this);
        inviteRecycler.setAdapter(inviteAdapter);

        ConstraintLayout.LayoutParams inviteLp = (ConstraintLayout.LayoutParams) inviteRecycler.getLayoutParams();
        // With a scale of 2.0 the strip is 588 by 116 px with a top margin of 620 px. The (int)
        // cast truncates 620.66 down to 620.
        inviteLp.width = (int) (scaleInSizeForFlipRequireCompact * 294);
        inviteLp.height = (int) (scaleInSizeForFlipRequireCompact * 58);
        inviteLp.topMargin = (int) (scaleInSizeForFlipRequireCompact * 310.33);

        // The cover image is 13 design units wide and as tall as the invite strip, so it lines up
        // with the strip's edge. prepareSharePoster shows it only when there are more than five
        // slots.
        coverImage.getLayoutParams().width = (int) (scaleInSizeForFlipRequireCompact * 13);
        coverImage.getLayoutParams().height = inviteLp.height;

        inviteButton = findViewById(R.id.iv_invite);
        inviteButton.getLayoutParams().width = (int) (scaleInSizeForFlipRequireCompact * 215);
        inviteButton.getLayoutParams().height = (int) (scaleInSizeForFlipRequireCompact * 40);

        // The container takes the strip width minus 22 dp, so on a 2.0 scale it is 588 px less the
        // dp value converted to pixels.
        containerLayout.getLayoutParams().width = inviteLp.width - DensityUtil.dip2px(this,22);
        containerLayout.getLayoutParams().height = (int) (scaleInSizeForFlipRequireCompact * 40);

        resourceRecycler = findViewById(R.id.rv_resource);
        // Nested scrolling is turned off so the vertical resource list scrolls with its parent
        // instead of on its own.
        resourceRecycler.setNestedScrollingEnabled(false);
        resourceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resourceAdapter = new CommonSimpleAdapter<>(MustHelpResAdapter.class, this);
        resourceRecycler.setAdapter(resourceAdapter);

        ConstraintLayout.LayoutParams resourceLp = (ConstraintLayout.LayoutParams) resourceRecycler.getLayoutParams();
        resourceLp.leftMargin = resourceLp.rightMargin = (int) (scaleInSizeForFlipRequireCompact * 20);
        resourceLp.topMargin = (int) (scaleInSizeForFlipRequireCompact * 53);

        ruleButton = findViewById(R.id.iv_rule);
        inviteBtnDesc = findViewById(R.id.tv_invite_btn_desc);
        inviteDesc = findViewById(R.id.tv_invite_desc);

        rewardFlipper = findViewById(R.id.vf_flipper);
        ConstraintLayout.LayoutParams flipperLp = (ConstraintLayout.LayoutParams) rewardFlipper.getLayoutParams();
        flipperLp.width = (int) (scaleInSizeForFlipRequireCompact * 150);
        flipperLp.height = (int) (scaleInSizeForFlipRequireCompact * 20);
        flipperLp.topMargin = (int) (scaleInSizeForFlipRequireCompact * 146);
        flipperLp.leftMargin = (int) (scaleInSizeForFlipRequireCompact * 30);

        // Listeners are bound before any data exists. Their bodies read helpData, so they only
        // work once the first onMustHelpDataBack has stored it.
        bindListeners();
        // This skips the onResume that directly follows creation. checkStartDialog records the
        // page exposure itself once data arrives.
        skipNextResume = true;
        presenter.getMustHelpData();
        presenter.getResourceData();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRuleDialog();
            }
        });

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status code chooses the action. Every branch except 1 and 2 first checks
                // actStatus; 0 means the activity is paused, which only shows the pause dialog.
                switch (helpData.getStatus()) {
                    // Status 1 opens the share dialog, or the pause dialog while paused.
                    // pendingRestart is cleared so a later start-dialog click refetches data
                    // rather than restarting.
                    case 1: //开始赚钱
                        pendingRestart = false;
                        if (helpData.getActStatus() == 0) {
                            showPauseDialog();
                        } else {
                            showShareDialog();
                        }
                        ExposureTracker.TraceEngine.traceClickEvent(new TrackPositionIdEntity(2043,1007),1);
                        break;
                    // Status 2 claims the reward. getRewardSuccess then refetches the data, which
                    // redraws the page for the new status.
                    case 2: //领取奖励
                        pendingRestart = false;
                        presenter.getReward();
                        break;
                    // Statuses 4 to 7 mark pendingRestart so that confirming the start dialog
                    // calls restartGame. Status 1 instead goes to the share dialog.
                    case 4://打开钱包，重新挑战
                    case 5:
                    case 6://联系客服，重新挑战
                    case 7:
                        if (helpData.getActStatus() == 0) {
                            showPauseDialog();
                        } else {
                            pendingRestart = true;
                            showStartDialog();
                        }
                        break;
                    // Any unlisted status, including 3, opens the start dialog with pendingRestart
                    // false. Its click then only refetches data.
                    default:
                        if (helpData.getActStatus() == 0) {
                            showPauseDialog();
                        } else {
                            pendingRestart = false;
                            showStartDialog();
                        }
                        break;
                }
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom button sits in containerLayout, which refreshStatusView shows only
                // for statuses 4 and 6. Any other status does nothing here.
                if (helpData.getStatus() == 4) { //打开钱包
                    RegionCache.gotoAccountBalance(HelpMustGetCashActivity.this);
                } else if (helpData.getStatus() == 6) { //联系客服
                    CustomerServiceManager.getInstance().toMeiqia(HelpMustGetCashActivity.this);
                }
            }
        });

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as statuses 4 to 7 on the invite button: a paused activity shows the
                // pause dialog, otherwise the start dialog opens in restart mode.
                if (helpData.getActStatus() == 0) {
                    showPauseDialog();
                } else {
                    pendingRestart = true;
                    showStartDialog();
                }
            }
        });

        // The invite slot holders call back into the activity for the current count and to open
        // the share flow. The share flow obeys the same pause check as the invite button.
        inviteAdapter.registerHolderCallBack(new MustHelpInviteAdapter.InviteCallback() {
            @Override
            public int getCurInviteCount() {
                return currentInviteCount;
            }

            @Override
            public void toInvite() {
                if (helpData.getActStatus() == 0) {
                    showPauseDialog();
                } else {
                    showShareDialog();
                }
            }
        });
    }

    @Override
    public void onMustHelpDataBack(MustHelpBean dataBean) {
        // Every data fetch, including those after reward, login, countdown end and request code
        // 500, comes back here and redraws the whole page.
        helpData = dataBean;
        checkStartDialog();
    }

    @Override
    public void getRewardSuccess() {
        // The reward changes the status on the server, so the page data is fetched again and not
        // patched locally.
        presenter.getMustHelpData();
    }

    @Override
    public void resourceDataBack(List<JumpEntity> resource) {
        resourceAdapter.setDatas(resource);
    }

    /**
     * 重复参与
     */
    @Override
    public void alreadyJoin(String msg,boolean isActFinish) {
        // A failed join closes the start dialog so the message toast is not hidden behind it.
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
        }
        // When the activity is over, the page closes 2 seconds after the toast. onDestroy clears
        // the handler, so the delayed finish is dropped if the page is destroyed first.
        if (isActFinish) {
            ToastUtils.showShortStr(msg);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A logged-out user sees the start dialog on every load. A logged-in user sees it only until
     * the stored flag is set. Whenever the dialog is skipped, the page exposure is recorded here.
     */
    private void checkStartDialog() {
        if (LoginUtils.isLogout(this)) {
            showStartDialog();
            DBUtil.setMustHelpStartDialog(this, true);
        } else {
            if (!DBUtil.getMustHelpStartDialog(this)) {
                showStartDialog();
                DBUtil.setMustHelpStartDialog(this, true);
            }else {
                ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1002),1);
            }
        }
        // The status view is redrawn whichever branch ran, so the page behind the dialog always
        // matches the new data.
        refreshStatusView();
    }

    private void startRewardFlipper() {
        // Old views are removed first, since refreshes repeat. Flipping only starts when there is
        // at least one reward string, so an empty or null list leaves the flipper blank and still.
        rewardFlipper.removeAllViews();
        List<String> rewardList = helpData.getRewardList();
        if (rewardList != null && rewardList.size() > 0) {
            for (String s : rewardList) {
                rewardFlipper.addView(new MustHelpFlipperTextView(this, s));
            }
            rewardFlipper.startFlipping();
        }
    }

    private void showShareDialog() {
        // The dialog is inflated and wired once, then reused. Later calls only refresh the tips
        // text from the current data before showing it again.
        if (shareDialog == null) {
            View shareView = LayoutInflater.from(this).inflate(R.layout.must_help_share_dialog_layout, null, false);
            IconFontTextView closeButton = shareView.findViewById(R.id.iftv_close);
            LinearLayout weChatButton = shareView.findViewById(R.id.ll_wechat);
            ConstraintLayout.LayoutParams wcLp = (ConstraintLayout.LayoutParams) weChatButton.getLayoutParams();
            // Both share buttons get the same 63-unit top and 60-unit left margins. On a 2.0 scale
            // that is 126 px and 120 px.
            wcLp.topMargin = (int) (scaleInSizeForFlipRequireCompact * 63);
            wcLp.leftMargin = (int) (scaleInSizeForFlipRequireCompact * 60);
            LinearLayout circleButton = shareView.findViewById(R.id.ll_pyq);
            ConstraintLayout.LayoutParams pyqLp = (ConstraintLayout.LayoutParams) circleButton.getLayoutParams();
            pyqLp.topMargin = (int) (scaleInSizeForFlipRequireCompact * 63);
            pyqLp.leftMargin = (int) (scaleInSizeForFlipRequireCompact * 60);
            shareTipsText = shareView.findViewById(R.id.tv_cheats);
            shareTipsText.setText(helpData.getShareTips());
            ConstraintLayout.LayoutParams ctLp = (ConstraintLayout.LayoutParams) shareTipsText.getLayoutParams();
            ctLp.bottomMargin = (int) (scaleInSizeForFlipRequireCompact * 65);
            ctLp.width = (int) (scaleInSizeForFlipRequireCompact * 250);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                }
            });
            weChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This share sends a mini-program card. Its page path carries the red id from
                    // the current data.
                    ShareParams params = new ShareParams().withTitle(helpData.getShareContentChat()).withWebUrl("https://www.share-site.example/")
                            .withImgUrl(helpData.getShareImage()).withDesc("").withMiniProgramPath("/activity/shareFission/index?redId=" + helpData.getRedId())
                            .withType(ShareType.MINIAPP).withPlatform(SharePlatform.WEIXIN);
                    QtsShare.getInstance().jumpToShare(HelpMustGetCashActivity.this, params);
                    shareDialog.dismiss();
                    ExposureTracker.TraceEngine.traceClickEvent(new TrackPositionIdEntity(2043,1003),2);
                }
            });
            circleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress indicator opened here is hidden by the poster creator's
                    // mix-finish listener set in prepareSharePoster.
                    showProgress();
                    // This share uses the prebuilt poster creator for its image, so it depends on
                    // prepareSharePoster having run for the current data.
                    ShareParams params = new ShareParams().withTitle(helpData.getShareContentChat())
                            .withImageCreator(shareBitmapCreator)
                            .withType(ShareType.TEXTIMG).withPlatform(SharePlatform.WEIXIN_CIRCLE);
                    QtsShare.getInstance().jumpToShare(HelpMustGetCashActivity.this, params);
                    shareDialog.dismiss();
                    ExposureTracker.TraceEngine.traceClickEvent(new TrackPositionIdEntity(2043,1003),3);
                }
            });
            // This dialog cannot be cancelled, so it closes only through its close button or after
            // a share.
            shareDialog = new MyDailogBuilder(this).setCustomView(shareView)
                    .setWidth(0.83f).setCancelable(false).create().show();
        } else {
            shareTipsText.setText(helpData.getShareTips());
            shareDialog.show();
        }
        // Exposure is recorded on every show, whether the dialog is new or reused.
        ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1003),1);
    }

    private void showStartDialog() {
        if (startDialog == null) {
            View startView = LayoutInflater.from(this).inflate(R.layout.must_help_start_dialog_layout, null, false);
            startImage = startView.findViewById(R.id.iv_start);
            // The height keeps a 374:312 height-to-width ratio over 0.83 of the screen width, the
            // same factor passed to setWidth. A 1080 px screen gives 1080 × 374 × 0.83 / 312 ≈
            // 1074 px.
            startImage.getLayoutParams().height = (int) (DimensionUtil.getScreenWidth(this) * 374 * 0.83f / 312f);
            ImageLoaders.getLoader().displayImage(startImage, helpData.getPopupImg());
            startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login and the dialog stays open. The login
                    // success event closes it and refetches the data.
                    if (LoginUtils.isLogout(HelpMustGetCashActivity.this)) {
                        RouterBuilder.newInstance("/login/login").withBoolean("fromMustHelp", true).navigation();
                    } else {
                        // pendingRestart was set by the button that opened this dialog. It decides
                        // between restarting and a plain refetch.
                        if (pendingRestart) {
                            presenter.restartGame();
                        } else {
                            presenter.getMustHelpData();
                            presenter.getResourceData();
                        }
                        startDialog.dismiss();
                    }
                    ExposureTracker.TraceEngine.traceClickEvent(new TrackPositionIdEntity(2043,1001),1);
                }
            });
            // This dialog is not cancellable. The key listener below only closes the page on back
            // while logged out. While logged in, back does nothing, and the dialog closes only
            // after the image click.
            startDialog = new MyDailogBuilder(this).setCustomView(startView)
                    .setWidth(0.83f).setCancelable(false).create().show();
            startDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press closes the page, because repeated key events are
                    // ignored. Returning false leaves the event to the dialog.
                    if (LoginUtils.isLogout(HelpMustGetCashActivity.this)) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {
                            finish();
                        }
                    }
                    return false;
                }
            });
        } else {
            // When reused, the image is loaded again because the popup image may have changed with
            // the new data.
            ImageLoaders.getLoader().displayImage(startImage, helpData.getPopupImg());
            startDialog.show();
        }
        ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1001),1);
    }

    private void showRuleDialog() {
        // The rule dialog is built once. Later opens only refresh the rule text. Unlike the share
        // and start dialogs it can be cancelled.
        if (ruleDialog == null) {
            View ruleView = LayoutInflater.from(this).inflate(R.layout.must_help_rule_dialog_layout, null, false);
            IconFontTextView closeButton = ruleView.findViewById(R.id.iftv_close);
            ruleText = ruleView.findViewById(R.id.tv_rule);
            ImageView confirmButton = ruleView.findViewById(R.id.iv_confirm);
            ruleText.setText(helpData.getActRule());
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ruleDialog.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ruleDialog.dismiss();
                }
            });
            ruleDialog = new MyDailogBuilder(this).setCustomView(ruleView)
                    .setWidth(0.83f).setCancelable(true).create().show();
        } else {
            ruleText.setText(helpData.getActRule());
            ruleDialog.show();
        }
        ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1004),1);
    }

    private void showPauseDialog() {
        if (pauseDialog == null) {
            View pauseView = LayoutInflater.from(this).inflate(R.layout.must_help_pause_dialog_layout, null, false);
            ImageView closeButton = pauseView.findViewById(R.id.iv_close);
            pauseTimeText = pauseView.findViewById(R.id.tv_time);
            ImageView confirmButton = pauseView.findViewById(R.id.iv_confirm);
            // The resume tip from the data is followed by the fixed suffix. The reused dialog
            // rebuilds the same text.
            pauseTimeText.setText(helpData.getGoOnTips() + "开放名额");
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseDialog.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pauseDialog.dismiss();
                }
            });
            pauseDialog = new MyDailogBuilder(this).setCustomView(pauseView)
                    .setWidth(.78f).setCancelable(true).create().show();
        } else {
            pauseTimeText.setText(helpData.getGoOnTips() + "开放名额");
            pauseDialog.show();
        }
        // The same tracking position as the rule dialog is recorded here.
        ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1004),1);
    }

    private void refreshStatusView() {
        ImageLoaders.getLoader().displayImage(bgImage, helpData.getMainImg());
        // Any pending tick is removed before the switch may post a new one. Without this, repeated
        // refreshes would stack countdown tasks that each lower countdownSeconds.
        handler.removeCallbacks(countDownTask);

        // Statuses 1, 2 and the default count down while the activity runs. Statuses 3 to 7 show
        // plain content. Statuses 4 and 6 hide the invite button but keep its space, and show the
        // bottom container instead.
        switch (helpData.getStatus()) {
            case 1: //开始赚钱
                inviteButton.setEnabled(true);
                inviteButton.setVisibility(View.VISIBLE);
                inviteBtnDesc.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                inviteBtnDesc.setText("开始赚钱");
                countdownSeconds = helpData.getExpireTime();
                // With actStatus 0 the pause text replaces the countdown and no tick is posted, so
                // the timer stays stopped until new data arrives.
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent() + TimeFormatUtil.generateTime(countdownSeconds));
                    handler.postDelayed(countDownTask,1000);
                }
                break;
            case 2: //领取奖励
                inviteButton.setEnabled(true);
                inviteButton.setVisibility(View.VISIBLE);
                inviteBtnDesc.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                inviteBtnDesc.setText("领取" + helpData.getMoney() + "元奖励");
                countdownSeconds = helpData.getExpireTime();
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent() + TimeFormatUtil.generateTime(countdownSeconds));
                    handler.postDelayed(countDownTask,1000);
                }
                break;
            case 3: //奖励审核中
                // Status 3 disables the invite button while the reward is under review, but its
                // click branch still exists for when it is enabled.
                inviteButton.setEnabled(false);
                inviteButton.setVisibility(View.VISIBLE);
                inviteBtnDesc.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                inviteBtnDesc.setText(helpData.getMoney() + "元奖励审核中");
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent());
                }
                break;
            case 4: //打开钱包
                inviteButton.setEnabled(true);
                // INVISIBLE keeps the button's space so the layout does not shift while the bottom
                // container is shown. Its label is set but hidden.
                inviteButton.setVisibility(View.INVISIBLE);
                inviteBtnDesc.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                bottomButton.setText("打开钱包");
                inviteBtnDesc.setText("重新挑战");
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent());
                }
                break;
            case 5: //重新挑战
            case 7:
                inviteButton.setEnabled(true);
                inviteButton.setVisibility(View.VISIBLE);
                inviteBtnDesc.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                inviteBtnDesc.setText("重新挑战");
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent());
                }
                break;
            case 6: // 联系客服
                inviteButton.setEnabled(true);
                inviteButton.setVisibility(View.INVISIBLE);
                inviteBtnDesc.setVisibility(View.GONE);
                containerLayout.setVisibility(View.VISIBLE);
                bottomButton.setText("联系客服");
                inviteBtnDesc.setText("重新挑战");
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent());
                }
                break;
            default:
                inviteButton.setEnabled(true);
                inviteButton.setVisibility(View.VISIBLE);
                inviteBtnDesc.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.GONE);
                inviteBtnDesc.setText("开始赚钱");
                countdownSeconds = helpData.getExpireTime();
                if (helpData.getActStatus() == 0) {
                    inviteDesc.setText("活动暂停中，" + helpData.getGoOnTips() + "开启");
                } else {
                    inviteDesc.setText(helpData.getContent() + TimeFormatUtil.generateTime(countdownSeconds));
                    handler.postDelayed(countDownTask,1000);
                }
                break;
        }
        // The description and rule button are shown for every status.
        inviteDesc.setVisibility(View.VISIBLE);
        ruleButton.setVisibility(View.VISIBLE);

        startRewardFlipper();
        // The poster, invite slots and flipper are rebuilt on every refresh, so they always follow
        // the latest data.
        prepareSharePoster();
    }

    private void prepareSharePoster() {
        // The red id is turned into a string and URI-encoded before it goes into the code
        // parameter.
        String schemeParam = "redId=" + Uri.encode(helpData.getRedId() + "");
        // The code is built from the scheme parameter, the page path, extra options and a size of
        // 450, then passed with the poster to a new creator.
        miniAppCode = RegionCache.buildCode(schemeParam,"activity/shareFission/index",
                "hyaline=true&appKey=YOUR_MINI_APP_KEY",450);

        shareBitmapCreator = new MiniAppShareBitmapCreator(this, miniAppCode, helpData.getSharePoster());
        shareBitmapCreator.setOnMixImageFinishListener(new MiniAppShareBitmapCreator.OnMixImageFinishListener() {
            @Override
            public void onMixFinish() {
                hideProgress();
            }
        });

        totalInviteCount = helpData.getInviteCnt();
        currentInviteCount = helpData.getCurrentInviteCnt();
        // The cover image appears only when there are more than five slots.
        if (totalInviteCount > 5) {
            coverImage.setVisibility(View.VISIBLE);
        } else {
            coverImage.setVisibility(View.GONE);
        }
        inviteList.clear();
        if (helpData.getInviteList() != null && helpData.getInviteList().size() > 0) {
            inviteList.addAll(helpData.getInviteList());
        }
        // Empty beans pad the list from the current count up to the total. Example: 2 of 5 invites
        // done with 2 server entries gives 2 filled and 3 empty slots. If the current count is at
        // or above the total, nothing is added.
        for (int i = currentInviteCount; i < totalInviteCount; i++) {
            inviteList.add(new MustHelpBean.InviteListBean());
        }
        inviteAdapter.setDatas(inviteList);
        // The strip scrolls to the first unfilled slot, at index currentInviteCount. In the
        // example that is index 2.
        inviteRecycler.smoothScrollToPosition(currentInviteCount);
    }

    private void subscribeRefreshEvent() {
        // A new subscription is made only when none is active, so repeated calls do not register
        // the handler twice.
        if (eventSubscription == null || eventSubscription.isDisposed()) {
            eventSubscription = QEventBus.getInstance().toObservable(this, LoginSuccessEvent.class)
                    .subscribe(new Consumer<LoginSuccessEvent>() {
                        @Override
                        public void accept(LoginSuccessEvent refreshEvent) throws Exception {
                            // The resume that follows returning from login is skipped. The data
                            // fetch below redraws the page and handles the start dialog again.
                            skipNextResume = true;
                            if (startDialog != null) {
                                startDialog.dismiss();
                            }
                            presenter.getMustHelpData();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 500 triggers a refetch. Other results are left to the superclass.
        if (requestCode == 500) {
            presenter.getMustHelpData();
        }
    }

    /**
     * Each tick lowers the count and rewrites the text with the remaining time. When the count
     * reaches 0 the data is refetched and no new tick is posted. Example: an expire time of 3
     * gives ticks showing 2, 1 and 0, then a refetch.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            inviteDesc.setText(helpData.getContent() + TimeFormatUtil.generateTime(countdownSeconds));
            if (countdownSeconds == 0) {
                presenter.getMustHelpData();
            } else {
                handler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks drops any pending countdown tick and the delayed finish from
        // alreadyJoin, so neither runs after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // A dialog left showing is dismissed so it is not attached to a destroyed activity.
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
        }
        if (rewardFlipper.isFlipping()){
            rewardFlipper.stopFlipping();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackExposureOnResume();
    }

    private void trackExposureOnResume() {
        // On a counted resume the page exposure is recorded, plus one event for each of the rule,
        // share and start dialogs that is still showing.
        if (!skipNextResume) {
            ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1002),1);
            if (ruleDialog != null && ruleDialog.isShowing()) {
                ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1004),1);
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1003),1);
            }
            if (startDialog != null && startDialog.isShowing()) {
                ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2043,1001),1);
            }
        } else {
            // The skipped resume only clears the flag, so the next resume is counted.
            skipNextResume = false;
        }
    }
}
