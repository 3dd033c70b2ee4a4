/*
 * Shows the page that follows a job application. It either opens a one-to-one chat at once and
 * finishes, or lays out a success page with status text, a contact button, a contact popup and a
 * list of recommended jobs. initView reads the extras, fills the views, and asks the presenter for
 * the choose-dialog info, the success-page info and, if enabled, an exit recommendation; the
 * presenter answers through the SignSuccessView callbacks. registerExposure, the recommend adapter
 * and visibilityHandler share viewDataMap, so each registered view logs an exposure event when it
 * scrolls into sight. A back press can be held back once a day to show a recommended-job dialog
 * first.
 */
package com.obdatix.customer.jobs.job.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.presenter.P2PSessionStarter;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ClipboardUtils;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.JumpBannerHelper;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.ViewUtils;
import com.obdatix.common.view.convenientbanner.ConvenientBanner;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter;
import com.obdatix.customer.jobs.job.component.ContactDialog;
import com.obdatix.customer.jobs.job.contract.SignSuccessContract.SignSuccessPresenter;
import com.obdatix.customer.jobs.job.contract.SignSuccessContract.SignSuccessView;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplySuccessResponse;
import com.obdatix.customer.jobs.job.entity.ChooseDialogInfoEntity;
import com.obdatix.customer.jobs.job.entity.JobIdBean;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.popupwindow.SignSuccessPopupWindow2;
import com.obdatix.customer.jobs.job.presenter.SignSuccessHelper;
import com.obdatix.customer.jobs.job.util.JobDetailPresenter;
import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.util.ExtrasParser;
import com.obdatix.loglib.Logger;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qtracker.QTracker;
import com.qtshe.qtracker.entity.EventEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 报名成功
 *
 **/
@Route(path = "/jobs/sign_success")
public class SignSuccessActivity extends AbsBackActivity<SignSuccessPresenter> implements SignSuccessView {
    /**
     * The message code visibilityHandler acts on; every other code falls through to the default
     * handling and triggers no visibility pass.
     */
    public static final int MSG_CHECK_VISIBLE = 1000;
    /**
     * Contact-way codes of the first applied job. showButton and initView compare against these
     * same numbers as literals, and 0 sends initView down the direct-chat path.
     */
    public static final int CONTACT_TYPE_PHONE = 5;
    public static final int CONTACT_TYPE_WECHAT_OFFICIAL = 4;
    public static final int CONTACT_TYPE_QQ_GROUP = 3;
    public static final int CONTACT_TYPE_WECHAT = 2;
    public static final int CONTACT_TYPE_QQ = 1;
    public static final int CONTACT_TYPE_NONE = 0;
    public static final int DEFAULT_PAGE_SIZE = 100;
    /**
     * Built lazily on the first click of the multi-job contact button and reused afterwards;
     * reShow forwards to it through onReshow.
     */
    private ContactDialog contactDialog;
    /**
     * At most one popup is kept: showContactPopup dismisses the previous one before replacing it,
     * and onDestroy dismisses the last one.
     */
    private SignSuccessPopupWindow2 contactPopup;
    private RecyclerView recommendList;
    private LinearLayout recommendLayout;
    private List<WorkEntity> recommendWorks;
    /**
     * Created on the first non-empty showRecommend call and given viewDataMap, so its items take
     * part in the same exposure tracking as the contact button.
     */
    private JobListAdapter recommendAdapter;

    public static final int SIGN_REQUEST_CODE = 10001;

    @SuppressWarnings("unused")
    private ConvenientBanner<JumpEntity> banner;
    @SuppressWarnings("unused")
    private JumpBannerHelper bannerHelper;
    /**
     * Result of presenter.applySuccess. It stays null until that call answers, and an id of 0
     * means there is no job to recommend.
     */
    private ApplySuccessResponse successResponse;

    /**
     * True only when the exit-dialog switch is on and the dialog has not been shown today.
     * showRecommendDialog and applyFailed clear it, so the back press is held back at most once.
     */
    private boolean shouldShowRecommendDialog;

    private int jobLineType;
    /**
     * Remembered when a recommended job's sign button is tapped, so onSignSuccess(200) can update
     * that job's status and its button afterwards.
     */
    private WorkEntity selectedWork;
    private JobListAdapter.JobViewHolder selectedViewHolder;
    private String companyUuid;

    // 协议签署
    private JobDetailPresenter protocolHelper;

    /**
     * 点击联系商家的按钮
     */
    private Button contactButton;
    /**
     * 提示联系控件的区域，包含联系按钮、留联系方式和再次点击的提示文本
     */
    private View contactLayout;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 添加联系方式/已联系 提示文本
     */
    private TextView contentView;
    /**
     * 联系按钮以下显示联系方式的文本
     */
    private TextView contactTextView;
    /**
     * The viewport for visibility checks. It stays null on the direct-chat path, which is why
     * reShow returns early there.
     */
    private NestedScrollView scrollView;
    /**
     * The page root. It is faded to alpha 0 on the chat path, anchors the contact popup, and is
     * handed to protocolHelper.
     */
    private LinearLayout layContainer;
    /**
     * Read from the "applyResponse" extra. It drives the texts and buttons set by showState and
     * showButton.
     */
    private ApplyResponseEntity applyResponse;
    private boolean isInitialized = false;

    /**
     * Each pair is joined with a third value by registerExposure and uploadClickEvent to form one
     * event key string, so a click and its exposure share the same key.
     */
    private TrackPositionIdEntity RECOMMEND_POSITION_ID = new TrackPositionIdEntity(1083L, 1001L);
    private TrackPositionIdEntity CONTACT_POSITION_ID = new TrackPositionIdEntity(1083L, 1002L);
    private TrackPositionIdEntity SIGN_POSITION_ID = new TrackPositionIdEntity(1083L, 1004L);

    /**
     * One entry per applied job, in response order. Only the first entry's partJobId is sent to
     * the presenter.
     */
    private List<JobIdBean> jobIdBeans = new ArrayList<>();
    private boolean isDataLoaded = false;

    /**
     * Keyed by position-id string, so registering the same position again replaces the older view.
     * A concurrent map is used because hideView clears flags on an io thread while the main-thread
     * handler iterates the map.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();


    /**
     * Created during construction on the main thread, so it runs there. One pass checks every
     * registered view and logs an exposure only when a view changes from hidden to shown.
     */
    @SuppressLint("HandlerLeak")
    private Handler visibilityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_VISIBLE && viewDataMap != null && viewDataMap.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        ViewAndDataEntity data = entry.getValue();
                        // Asks ViewUtils.isInView about the view relative to scrollView and
                        // compares the answer with the stored isShow flag.
                        boolean isShowHeight = ViewUtils.isInView(data.view, scrollView);
                        // Acts only on a change. A view that stays on screen is not logged again,
                        // and a view that leaves only has its flag cleared, so it is logged again
                        // when it next returns.
                        if (data.isShow != isShowHeight) {
                            if (isShowHeight) {
                                StatisticUtils.statisticNewEventActionP(data.mPositionIdEntity, data.mPositionThi, data.jumpEntity);
                            }
                            data.isShow = isShowHeight;
                        }
                    }
                }
            }
        }
    };

    /**
     * 页面是否被隐藏
     */
    boolean isViewHidden = false;

    /**
     * Uses the tips text as the title only when it is non-empty. A positive queue count takes
     * priority over the multi-job prompt, and with neither condition the layout's default text
     * stays.
     */
    @Override
    public void showState() {
        if (applyResponse != null) {
            if (!TextUtils.isEmpty(applyResponse.getTips())) {
                titleView.setText(applyResponse.getTips());
            }
            if (applyResponse.getQueueCount() > 0) {
                contentView.setText(getString(R.string.queue_tips, applyResponse.getQueueCount()));
            } else {
                if (applyResponse.getSuccessCount() > 1) {
                    contentView.setText("主动联系商家，更有机会被录用哦");
                }
            }
        }
    }

    /**
     * Only a true value shows the dialog; false does nothing.
     */
    @Override
    public void showResumeDialog(boolean isComplete) {
        if (isComplete) {
            showCompleteResumeDialog();
        }
    }

    @Override

    public void showButton() {
        if (applyResponse != null) {
            contactLayout.setVisibility(View.VISIBLE);
            if (applyResponse.getSuccessCount() > 1) {
                contactTextView.setText("联系商家");
                contactButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickAgent.onClick(v);

                        // The dialog gets the job list of the first click and is kept for later
                        // clicks.
                        if (contactDialog == null) {
                            contactDialog = new ContactDialog(v.getContext(), applyResponse.getPartJobList());
                        }
                        contactDialog.show();
                        uploadClickEvent(CONTACT_POSITION_ID, 8);
                    }
                });
                registerExposure(CONTACT_POSITION_ID, 8, contactButton);
            } else {
                if (applyResponse.getQueueCount() > 0) {
                    contentView.setText(getString(R.string.queue_tips, applyResponse.getQueueCount()));
                    contactLayout.setVisibility(View.GONE);
                } else {
                    // Only the first job decides the contact way here; any further jobs are
                    // ignored by this branch.
                    if (applyResponse.getPartJobList().size() > 0 && applyResponse.getPartJobList().get(0) != null) {
                        final ApplyResponseEntity.PartJobList partJob = applyResponse.getPartJobList().get(0);
                        final int contactWay = partJob.getContactWay();
                        // Stored in a field rather than a local because onRequestPermissionsResult
                        // needs the number after the permission prompt returns.
                        contactNo = partJob.getContactNo();
                        boolean isWhiteCompany = partJob.isWhiteCompany();
                        if (contactWay == 1) {//QQ
                            final String tips = getString(R.string.contact_add_tips, "QQ");
                            final String content = "复制QQ号：" + contactNo;
                            contentView.setText(tips);
                            contactTextView.setText(content);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickAgent.onClick(v);

                                    // Marks the job as contacted before copying, so the flag is
                                    // set even when no app can be launched.
                                    partJob.isClick = true;
                                    // Copies the number first, so the user can paste it whether or
                                    // not the app is installed; the toast text tells which case
                                    // happened.
                                    ClipboardUtils.copyToCutBoard(v.getContext(), contactNo);
                                    if (PhoneUtils.isQQClientInstalled(v.getContext())) {
                                        ToastUtils.showShortStr("QQ号复制成功，即将打开QQ");
                                        PhoneUtils.launchQQ(v.getContext());
                                    } else {
                                        ToastUtils.showShortStr("已复制，请打开QQ联系商家");
                                    }
                                    uploadClickEvent(CONTACT_POSITION_ID, 1);
                                    // Reports the contact to the server with mainPartJobApplyId,
                                    // whichever app was opened.
                                    uploadContacted();
                                }
                            };
                            contactButton.setOnClickListener(listener);
                            showContactPopup(tips, content, listener);
                            registerExposure(CONTACT_POSITION_ID, 1, contactButton);
                        } else if (contactWay == 2) {
                            final String tips = getString(R.string.contact_add_tips, "微信");
                            final String content = "复制微信号：" + contactNo;
                            contentView.setText(tips);
                            contactTextView.setText(content);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickAgent.onClick(v);

                                    partJob.isClick = true;
                                    ClipboardUtils.copyToCutBoard(v.getContext(), contactNo);
                                    if (PhoneUtils.isWeChatAppInstalled(v.getContext())) {
                                        ToastUtils.showShortStr("微信号复制成功，即将打开微信");
                                        PhoneUtils.launchWeixin(v.getContext());
                                    } else {
                                        ToastUtils.showShortStr("已复制，请打开微信联系商家");
                                    }
                                    uploadClickEvent(CONTACT_POSITION_ID, 2);
                                    uploadContacted();
                                }
                            };
                            contactButton.setOnClickListener(listener);
                            showContactPopup(tips, content, listener);
                            registerExposure(CONTACT_POSITION_ID, 2, contactButton);
                        } else if (contactWay == 3) {
                            final String tips = getString(R.string.contact_add_tips, "QQ群");
                            final String content = "复制QQ群号：" + contactNo;
                            contentView.setText(tips);
                            contactTextView.setText(content);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickAgent.onClick(v);

                                    partJob.isClick = true;
                                    ClipboardUtils.copyToCutBoard(v.getContext(), contactNo);
                                    if (PhoneUtils.isQQClientInstalled(v.getContext())) {
                                        ToastUtils.showShortStr("QQ群号复制成功，即将打开QQ");
                                        PhoneUtils.launchQQ(v.getContext());
                                    } else {
                                        ToastUtils.showShortStr("已复制，请打开QQ联系商家");
                                    }
                                    uploadClickEvent(CONTACT_POSITION_ID, 4);
                                    uploadContacted();
                                }
                            };
                            contactButton.setOnClickListener(listener);
                            showContactPopup(tips, content, listener);
                            registerExposure(CONTACT_POSITION_ID, 4, contactButton);
                        } else if (contactWay == 4) {
                            // This branch uses a fixed prompt instead of the contact_add_tips
                            // format used by the other copy branches.
                            final String content = "复制公众号：" + contactNo;
                            contentView.setText("请关注商家微信公众号");
                            contactTextView.setText(content);
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickAgent.onClick(v);

                                    partJob.isClick = true;
                                    ClipboardUtils.copyToCutBoard(v.getContext(), contactNo);
                                    if (PhoneUtils.isWeChatAppInstalled(v.getContext())) {
                                        ToastUtils.showShortStr("公众号复制成功，即将打开微信");
                                        PhoneUtils.launchWeixin(v.getContext());
                                    } else {
                                        ToastUtils.showShortStr("已复制，请打开微信联系商家");
                                    }
                                    uploadClickEvent(CONTACT_POSITION_ID, 3);
                                    uploadContacted();
                                }
                            };
                            contactButton.setOnClickListener(listener);
                            showContactPopup("请关注商家微信公众号", content, listener);
                            registerExposure(CONTACT_POSITION_ID, 3, contactButton);
                        } else if (isWhiteCompany || contactWay != 5) {
                            // Marks the job as contacted without any user action, since this
                            // branch offers nothing to tap.
                            partJob.isClick = true;
                            contentView.setText("商家将在一周内联系你，注意接听电话消息哦");
                            contactLayout.setVisibility(View.GONE);
                            registerExposure(CONTACT_POSITION_ID, 5, contactButton);
                        } else {
                            // The phone branch runs only for contact way 5 when the company is not
                            // white-listed.
                            contentView.setText("主动联系商家，更有机会被录用哦");
                            contactTextView.setText("电话联系商家");
                            View.OnClickListener listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickAgent.onClick(v);

                                    partJob.isClick = true;
                                    // On Android 6.0 and above CALL_PHONE is a runtime permission.
                                    // If it is granted, the number is dialled. Otherwise the system
                                    // prompt is shown (once the user chose not to be asked again it
                                    // answers at once with a denial), and onRequestPermissionsResult
                                    // dials on a grant and copies the number on a denial.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (hasCallPermission()) {
                                            PhoneUtils.launchPhone(v.getContext(), contactNo);
                                        } else {
                                            ActivityCompat.requestPermissions(SignSuccessActivity.this,
                                                    new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
                                        }
                                    } else {
                                        PhoneUtils.launchPhone(v.getContext(), contactNo);
                                    }
                                    // The click is reported at once, even while the permission
                                    // prompt is still pending or gets denied.
                                    uploadClickEvent(CONTACT_POSITION_ID, 5);
                                    uploadContacted();
                                }
                            };
                            contactButton.setOnClickListener(listener);
                            showContactPopup("主动联系商家，更有机会被录用哦", "电话联系商家", listener);
                            registerExposure(CONTACT_POSITION_ID, 5, contactButton);
                        }
                    } else {
                        contactLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void showRecommend(List<WorkEntity> workEntities) {
        // A null or empty list leaves the section hidden and keeps the previous field value out of
        // use. The first non-empty call builds the adapter and later calls only refresh it; reShow
        // then schedules a visibility pass so the new items can log exposures.
        recommendWorks = workEntities;
        if (recommendWorks != null && recommendWorks.size() > 0) {

            if (recommendAdapter == null) {
                recommendAdapter = new JobListAdapter(this, recommendWorks, RECOMMEND_POSITION_ID);
                recommendAdapter.setComputerMap(viewDataMap);
                recommendAdapter.setOnSignClickListener(new JobListAdapter.OnSignClickListener() {
                    @Override
                    public void onClick(WorkEntity work, JobListAdapter.JobViewHolder holder) {
                        selectedWork = work;
                        selectedViewHolder = holder;
                        // Logged-out users are routed to login instead. Otherwise protocolHelper
                        // runs the sign flow with request code 200, which onActivityResult and
                        // onSignSuccess match.
                        if (LoginUtils.isLogout(SignSuccessActivity.this)) {
                            RouterBuilder.newInstance("/login/login").navigation();
                        } else {
                            protocolHelper.getBossAccountIdId(String.valueOf(work.getPartJobId()), true, 200);
                        }
                    }
                });
                recommendList.setAdapter(recommendAdapter);
            } else {
                recommendAdapter.notifyDataSetChanged();
            }
            recommendLayout.setVisibility(View.VISIBLE);
            reShow();
        }
    }

    @Override
    public void showChooseDialog(List<SignChooseInfoEntity> signChooseInfoEntities) {

    }

    /**
     * Dismisses the popup so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != contactPopup) {
            contactPopup.dismiss();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_success;
    }

    /**
     * Every branch either finishes this page or hands over to a P2PSessionStarter told to finish
     * it. Zero ids mean no chat can start, and missing getHXPassword or getHXUsername values send
     * the user to login.
     */
    private void startChat() {
        if (mainPartJobId == 0 || mainPartJobApplyId == 0) {
            ToastUtils.showCustomizeToast(this, "此商家暂时无法进行在线聊天");
            finish();
            return;
        }
        if (!StringUtils.isEmpty(DBUtil.getHXPassword(SignSuccessActivity.this))
                && !StringUtils.isEmpty(DBUtil.getHXUsername(SignSuccessActivity.this))) {

            if (this instanceof BaseActivity) {
                new P2PSessionStarter(this)
                        .finishActivity(true)
                        .startP2PSession(mainPartJobId, mainPartJobApplyId);
            } else {
                finish();
            }
        } else {
            ToastUtils.showCustomizeToast(this, "请重新登录后,再联系商家");
            RouterBuilder.newInstance("/login/login").navigation(this);
            finish();
        }
    }

    private String partJobApplyIds;
    private String partJobIds;
    private long mainPartJobId;
    private long mainPartJobApplyId;
    private ChooseDialogInfoEntity dialogInfo;

    /**
     * Missing extras or a parse failure end the page with a toast. Otherwise the first job's
     * contact way and two flags choose between the direct-chat path and the full success page;
     * protocolHelper is created on both paths unless the success path finished early.
     */
    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                // Each value falls back to its default when absent. Any exception, such as a
                // failed cast of a serializable extra, lands in the catch block, which toasts and
                // finishes.
                mainPartJobId = ExtrasParser.parse(bundle, "mainPartJobId", 0);
                mainPartJobApplyId = ExtrasParser.parse(bundle, "mainPartJobApplyId", 0);
                jobLineType = ExtrasParser.parse(bundle, "jobLineType", 0);
                companyUuid = ExtrasParser.parse(bundle, "companyUuid", "");
                applyResponse = (ApplyResponseEntity) bundle.getSerializable("applyResponse");
                dialogInfo = (ChooseDialogInfoEntity) bundle.getSerializable("dialogInfo");
            } catch (Exception e) {
                ToastUtils.showShortStr(getString(R.string.extras_error));
                finish();
                return;
            }

            layContainer = findViewById(R.id.layContainerParent);

            // Starts at -1 so that a missing response or job cannot match the direct-chat value 0.
            int contactType = -1;
            if (applyResponse != null && applyResponse.getPartJobList().size() > 0 && applyResponse.getPartJobList().get(0) != null) {
                final ApplyResponseEntity.PartJobList partJob = applyResponse.getPartJobList().get(0);
                contactType = partJob.getContactWay();
            }
            JumpEntity jumpEntity = new JumpEntity();
            jumpEntity.businessType = 1;
            jumpEntity.businessId = mainPartJobId;
            // 直接打开环信ui
            if (contactType == 0) {
                StatisticUtils.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 2, jumpEntity);
                layContainer.setAlpha(0);
                startChat();
                // 打开联系方式
            } else if (ModuleControl.isSignInJumpToSuccess(this) ||
                    (applyResponse != null && applyResponse.getQueueCount() > 0)) {
                // The success-page path logs the same position with third value 1, while both chat
                // paths use 2.
                StatisticUtils.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 1, jumpEntity);
                new SignSuccessHelper(this);

                setTitle("报名成功");

                // The success page needs at least one job, because showButton and the presenter
                // requests read the first entry.
                if (applyResponse == null || applyResponse.getPartJobList() == null || applyResponse.getPartJobList().size() == 0) {
                    finish();
                    return;
                }
                StringBuilder ids = new StringBuilder();
                StringBuilder partIds = new StringBuilder();
                for (ApplyResponseEntity.PartJobList list : applyResponse.getPartJobList()
                ) {
                    JobIdBean jobIdBean = new JobIdBean();
                    jobIdBean.setPartJobId(list.getPartJobId());
                    jobIdBean.setPartJobApplyId(list.getPartJobApplyId());
                    jobIdBeans.add(jobIdBean);
                    ids.append(list.getPartJobApplyId()).append(",");
                    partIds.append(jobIdBean.getPartJobId());
                }
                // Drops the trailing comma: for apply ids 11 and 12 the builder holds "11,12," and
                // partJobApplyIds becomes "11,12".
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                }
                Logger.d(ids.toString());
                partJobApplyIds = ids.toString();
                if (ids.length() > 0) {
                    ids.deleteCharAt(ids.length() - 1);
                    partJobIds = partIds.toString();
                }

                banner = findViewById(R.id.cBanner);
                scrollView = findViewById(R.id.sv_container);
                contactButton = findViewById(R.id.btn_contact);
                contactLayout = findViewById(R.id.contact_layout);
                contactTextView = findViewById(R.id.tv_contact);

                titleView = findViewById(R.id.sign_success_title);
                contentView = findViewById(R.id.sign_success_content);

                recommendLayout = findViewById(R.id.recommend_item);
                TextView tvTitle = findViewById(R.id.recommend_title);
                tvTitle.setText(R.string.sign_success_related_suggestion);

                View tvShowMore = findViewById(R.id.recommend_show_more_tv);
                tvShowMore.setVisibility(View.GONE);

                recommendList = findViewById(R.id.recommend_jianzhi_list);
                // Nested scrolling is turned off, so the list moves with the outer
                // NestedScrollView and that view's scroll listener sees every scroll.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                recommendList.setLayoutManager(layoutManager);
                recommendList.setHasFixedSize(true);
                recommendList.setNestedScrollingEnabled(false);

                // showState runs before showButton, so any content text set by showButton
                // overrides the text showState wrote.
                showState();
                showButton();

                // Both requests are keyed by the first applied job only.
                if (jobIdBeans.size() > 0) {
                    presenter.getChooseDailogInfo(jobIdBeans.get(0).getPartJobId());
                    presenter.getSuccessPageInfo(jobIdBeans.get(0).getPartJobId());
                }


                // Every scroll step posts an immediate visibility pass over all registered views.
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        visibilityHandler.sendEmptyMessage(MSG_CHECK_VISIBLE);
                    }
                });

                if (contactButton != null) {

                    // Pulses the contact button from scale 1.0 to 0.9 and back over 3000 ms. A
                    // repeat count of 1 plays it twice, about 6 s in all.
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);

                    ValueAnimator set = ObjectAnimator.ofPropertyValuesHolder(contactButton, pvhX, pvhY);
                    set.setDuration(3000);
                    set.setInterpolator(new LinearInterpolator());
                    set.setRepeatCount(1);
                    set.start();

                }

                // The exit recommendation is limited to once per day through the flag in SPUtil.
                if (ModuleControl.isShowSignSuccessExitDialog(this)) {
                    shouldShowRecommendDialog = !SPUtil.getTodayHasShowSignSuccessRecommendDialog(this); // 今日没弹过框
                } else {
                    shouldShowRecommendDialog = false;
                }

                if (shouldShowRecommendDialog) {
                    // Prefetched with showDialog false, so a later back press can reuse the stored
                    // response instead of waiting for the request.
                    presenter.applySuccess(mainPartJobId, false);
                }
            } else {
                StatisticUtils.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1006L), 2, jumpEntity);
                layContainer.setAlpha(0);
                startChat();
            }
            protocolHelper = new JobDetailPresenter(this, layContainer, this);
            // Forwards a passed protocol check to the presenter's apply-validate request, with the
            // job id parsed from its string form.
            protocolHelper.setProtocolValidateListener((resp, partJobId, userToken, bossId) ->
                    presenter.getApplyValidateState(Long.parseLong(partJobId), userToken, bossId));
        } else {
            ToastUtils.showShortStr(getString(R.string.extras_error));
            finish();
        }
    }

    /**
     * With the flag clear, back works normally. With the flag set and no response yet, it requests
     * one with showDialog true and leaves the decision to applySuccess. An id of 0 leaves at once,
     * and any other id shows the dialog, which clears the flag so the next press leaves.
     */
    @Override
    public void onBackPressed() {
        if (shouldShowRecommendDialog) {
            if (successResponse == null) {
                presenter.applySuccess(mainPartJobId, true);
            } else {
                if (successResponse.getId() == 0) {
                    super.onBackPressed();
                } else {
                    showRecommendDialog();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The response is always stored, but this method acts only when the call came from a back
     * press.
     */
    @Override
    public void applySuccess(ApplySuccessResponse response, boolean showDialog) {
        successResponse = response;
        if (showDialog) {
            if (response == null || response.getId() == 0) {
                // Calls the superclass's onBackPressed directly. Going through this class's
                // override would request the response again while the flag is still set.
                super.onBackPressed();
            } else {
                showRecommendDialog();
            }
        }
    }

    /**
     * Clearing the flag lets the next back press leave normally.
     */
    @Override
    public void applyFailed() {
        shouldShowRecommendDialog = false;
    }

    /**
     * A touch outside does not close the dialog; the positive button routes to the first
     * resume-editing step.
     */
    private void showCompleteResumeDialog() {
        new QtsDialog.Builder(this)
                .withContent("很抱歉，你的简历并没有填写微信号/QQ， 请前往填写")
                .withTitle("提示")
                .withPositive("完善简历")
                .withNegative("取消")
                .withCanceledOnTouchOutside(false)
                .withOnNegativeClickListener((qtsDialog, dialog) -> dialog.dismiss())
                .withOnPositiveClickListener((qtsDialog, dialog) -> {
                    dialog.dismiss();
                    RouterBuilder.newInstance("/me/resume_step_one").navigation();
                }).show();
    }

    /**
     * Puts the view into viewDataMap under its key and replaces any earlier view with the same
     * key. For CONTACT_POSITION_ID with third value 8 the key is "1083" + "1002" + "1008", giving
     * "108310021008".
     */
    private void registerExposure(TrackPositionIdEntity trackPositionIdEntity, long positionThi, View view) {
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = mainPartJobId;
        String positionId = String.valueOf(trackPositionIdEntity.positionFir) +
                trackPositionIdEntity.positionSec +
                (1000 + positionThi);
        viewDataMap.put(positionId, new ViewAndDataEntity(trackPositionIdEntity, positionThi, view, jumpEntity));
    }

    /**
     * Builds the same key format as registerExposure, so a click on the contact button matches its
     * exposure entry.
     */
    private void uploadClickEvent(TrackPositionIdEntity trackPositionIdEntity, long positionThi) {
        StatisticUtils.statisticNewEventAction(mainPartJobId, 1
                , String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + (1000 + positionThi)
                , 2, "");
    }

    /**
     * reShow schedules a visibility pass 600 ms later, so views that are on screen after resuming
     * log their exposures again.
     */
    @Override
    public void onResume() {
        super.onResume();
        reShow();
        if (bannerHelper != null)
            bannerHelper.setBannerState(true);
    }

    /**
     * hideView clears every shown flag, so the pass after the next resume counts the visible views
     * as newly shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideView();
        if (bannerHelper != null)
            bannerHelper.setBannerState(false);
    }


    /**
     * Returns early on the direct-chat path, where scrollView was never looked up.
     */
    public void reShow() {
        if (scrollView == null) {
            return;
        }
        if (visibilityHandler == null) {
            return;
        }
        visibilityHandler.sendEmptyMessageDelayed(MSG_CHECK_VISIBLE, 600);
        if (contactDialog != null) {
            contactDialog.onReshow();
        }
    }

    /**
     * Clears the isShow flags on an io thread. Because the map is a ConcurrentHashMap, this
     * iteration does not throw ConcurrentModificationException while the main thread reads the
     * map.
     */
    public void hideView() {
        isViewHidden = true;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        entry.getValue().isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 显示联系商家的PopupWindow
     *
     * @param tipsText     提示文本
     * @param contactText  联系方式文本
     * @param viewListener contactText被点击的监听器
     */
    private void showContactPopup(String tipsText, String contactText, View.OnClickListener viewListener) {
        if (null != contactPopup) {
            contactPopup.dismiss();
        }
        contactPopup = new SignSuccessPopupWindow2(this, tipsText, contactText);
        contactPopup.setPopOnClickListener(viewListener);
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                contactPopup.showAtLocation(layContainer, Gravity.TOP, 0, 0);
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    /**
     * Static, so other screens can log a sign success. The key is "1084" + "1001" + 1001, which
     * gives "108410011001".
     */
    public static void uploadSignSuccessEvent(long partJobId) {
        StatisticUtils.statisticNewEventAction(partJobId, 1
                , String.valueOf(1084L) + "1001" + 1001
                , 2, "");
    }

    public static void uploadSignSuccessEvent(String qtstrace, long pagerId) {
        StatisticUtils.statisticNewSignEventAction(qtstrace, pagerId, 1
                , String.valueOf(1084L) + "1001" + 1001
                , 2, "");
    }

    /**
     * Builds the event with the 1084/1001/1001 ids. Feedback types 1 and 2 replace them with
     * 1067/1004 and a third id of 1101 or 1102, and any other type keeps the defaults; the event
     * is uploaded right away.
     */
    public static void uploadSignSuccessEvent(String algorithmStrategyId, long partJobId, int feedbackType) {
        EventEntity eventEntity = new EventEntity.EventBuider().
                setThreePositionId(1084L,
                        1001L,
                        1001L)
                .setEventType(2)
                .setCurrentId(QTracker.getCurrentPageId())
                .setBusinessType(1)
                .setBusinessId(partJobId)
                .builder(false);
        eventEntity.algorithmStrategyId = algorithmStrategyId;
        if (feedbackType == 1) {
            eventEntity.setPositionIdFir(String.valueOf(1067));
            eventEntity.setPositionIdSec(String.valueOf(1004));
            eventEntity.setPositionIdThi(String.valueOf(1101));
        } else if (feedbackType == 2) {
            eventEntity.setPositionIdFir(String.valueOf(1067));
            eventEntity.setPositionIdSec(String.valueOf(1004));
            eventEntity.setPositionIdThi(String.valueOf(1102));
        }
        StatisticUtils.uploadEventNow(eventEntity);
    }

    /**
     * Reports by mainPartJobApplyId, whichever applied job the contact belonged to.
     */
    public void uploadContacted() {
        new CommonApiPresenter(this).uploadUserContacted(String.valueOf(mainPartJobApplyId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 200 is the code passed to protocolHelper for recommended-job signing, and result
        // 102 is the value treated as a successful sign.
        if (requestCode == 200 && resultCode == 102) {
            onSignSuccess(200);
        }
    }

    private String contactNo;
    /**
     * The request code matched in onRequestPermissionsResult for the phone permission.
     */
    public static final int REQUEST_CODE_CALL_PHONE = 1001;


    /**
     * Clears the flag and records today's showing before building the dialog, so later back
     * presses and later visits today skip it. Close logs a click with third value 2. Detail logs
     * 1, opens the recommended job by successResponse's id and finishes this page.
     */
    private void showRecommendDialog() {
        if (successResponse == null || successResponse.getId() == 0) {
            return;
        }
        shouldShowRecommendDialog = false;
        SPUtil.setTodayHasShowSignSuccessRecommendDialog(this);
        View root = LayoutInflater.from(this).inflate(R.layout.job_dialog_recommend_work_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(root).create();
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                dialog.dismiss();
                StatisticUtils.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1007L), 2, new JumpEntity());
            }
        });
        root.findViewById(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                RouterBuilder.newInstance("/jobs/workdetail")
                        .withLong("partJobId", successResponse.getId())
                        .navigation(SignSuccessActivity.this);
                dialog.dismiss();
                StatisticUtils.statisticNewEventActionC(new TrackPositionIdEntity(1083L, 1007L), 1, new JumpEntity());
                finish();
            }
        });

        TextView tvTitle = root.findViewById(R.id.tv_title);
        TextView tvWorkInfo = root.findViewById(R.id.tv_work_info);

        String title = successResponse.getSubTitle();
        if (!TextUtils.isEmpty(title)) {
            // Colours the text up to and including the first '%'. For "90% chose this" the anchor
            // is 2, so "90%" is orange. A '%' at index 0 or none at all leaves the title plain.
            int anchor = title.indexOf("%");
            if (anchor > 0) {
                SpanUtils utils = new SpanUtils()
                        .append(title.substring(0, anchor + 1))
                        .setForegroundColor(Color.parseColor("#FFFF8000"));
                tvTitle.setText(utils.append(title.substring(anchor + 1))
                        .create());
            } else {
                tvTitle.setText(title);
            }
        }

        // Null title and salary become empty strings. The colour call follows the salary append,
        // the same pattern the title uses for its first part.
        String workTitle = successResponse.getTitle() == null ? "" : successResponse.getTitle();
        String salary = successResponse.getSalary() == null ? "" : successResponse.getSalary();
        tvWorkInfo.setText(
                new SpanUtils()
                        .append(workTitle)
                        .append("  ")
                        .append(salary)
                        .setForegroundColor(Color.parseColor("#FFFF8000"))
                        .create());
        ArrayList<LabelStyle> label = successResponse.getLabels();
        if (label != null && label.size() > 0) {
            TagSingleLayout tagSingleLayout = root.findViewById(R.id.tslTags);
            tagSingleLayout.setVisibility(View.VISIBLE);
            tagSingleLayout.setTagDatas(label);
        }
        dialog.show();
        // The window is adjusted after show(). It gets a transparent background and a width of
        // screen width minus dp2px(64); if that yields 192 px, a 1080 px screen gives 888 px.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DimensionUtil.getScreenWidth(this) - DimensionUtil.dp2px(this, 64);
            window.setAttributes(params);
        }
        // Logs the dialog's exposure with third value 1 each time it is shown.
        StatisticUtils.statisticNewEventActionP(new TrackPositionIdEntity(1083L, 1007L), 1, new JumpEntity());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // grantResults can be empty when the request is interrupted, so that case falls to
                // the denial path, which copies the number instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhoneUtils.launchPhone(SignSuccessActivity.this, contactNo);
                } else {
                    ClipboardUtils.copyToCutBoard(SignSuccessActivity.this, contactNo);
                    ToastUtils.showShortStr("号码已复制，可粘贴号码拨打电话");
                }
                break;
            // Other request codes are left to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only code 200 is handled. It sets the remembered work's status to "1" and refreshes its
     * row's button; a null selection or any other code does nothing.
     */
    @Override
    public void onSignSuccess(int reqCode) {
        switch (reqCode) {
            case 200:
                if (selectedWork != null && selectedViewHolder != null) {
                    selectedWork.setStatus("1");
                    selectedViewHolder.setupBtState(selectedWork);
                }
                break;
            default:
                break;
        }
    }


}
