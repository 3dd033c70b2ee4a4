/*
 * Full-screen popup that shows one contact method for a job and acts on it. setData picks the
 * label, logo and action for the contact type, and wires the action button to copy the contact and
 * open the matching app, or to place a call. showAtLocation slides the content panel up and
 * reports an exposure. The overridden dismiss slides the panel back down before closing, so the
 * chat and OK buttons animate too. After an action the contact is uploaded for the user id given
 * to setData, so setData must run before the button is tapped.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.ThreadUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.listener.PhoneCallAccessible;
import com.obdatix.customer.jobs.job.util.ContactHelper;
import com.qtshe.mobile.aop.track.click.ClickAgent;

public class ContactPopupWindow extends PopupWindow {
    private LinearLayout contentLayout;
    private TextView contactText;
    private ImageView logoView;
    private TextView actionButton;
    private ObjectAnimator animator;
    /**
     * Slide distance for both animations, measured in the constructor with a 215dp fallback.
     */
    private int contactHeight = 0;
    private long userId;
    private Context context;
    /**
     * Set by setData. jobId is also read by the chat button and by showAtLocation, so calling
     * setData before showing keeps those reports on the right job.
     */
    private long jobId;
    private OnChatBtnClickListener chatClickListener;
    private RelativeLayout otherContactLayout;
    private TrackPositionIdEntity trackPosition;
    private TextView chatButton;

    public interface OnChatBtnClickListener {
        void onChatBtnClick(View view);
    }

    public ContactPopupWindow(Context context, final TrackPositionIdEntity trackPositionEntity) {
        super();
        this.context = context;
        trackPosition = trackPositionEntity;
        // The caller's entity is changed in place: its second position id becomes 1002 for every
        // later report made with it, here and wherever the caller reuses it.
        if (trackPositionEntity != null) {
            trackPositionEntity.positionSec = 1002;
        }
        View contactView = LayoutInflater.from(context).inflate(R.layout.layout_contact_pw, null);
        setContentView(contactView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        otherContactLayout = contactView.findViewById(R.id.rlOtherContact);
        contentLayout = contactView.findViewById(R.id.lLayout);
        logoView = contactView.findViewById(R.id.imgLogo);
        contactText = contactView.findViewById(R.id.tvContact);
        actionButton = contactView.findViewById(R.id.btnContact);
        chatButton = contactView.findViewById(R.id.tv_chat);

        // A view that has only just been inflated has not been laid out, so this reads 0 and the
        // 215dp fallback applies.
        contactHeight = contentLayout.getHeight();

        if (contactHeight == 0) {
            contactHeight = DimensionUtil.dp2px(context, 215);
        }

        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                // The chat click is reported with event id 7 and whatever job id is set when the
                // click happens.
                StatisticUtils.statisticPartimeJobNewEventActionC(trackPositionEntity, 7L, jobId);
                if (chatClickListener != null) {
                    chatClickListener.onChatBtnClick(v);
                }
                dismiss();
            }
        });

        contactView.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                dismiss();
            }
        });
        this.setAnimationStyle(R.style.popupWindowAnimationAlpah);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the slide right after the window appears, moving the panel from contactHeight
        // below into place over 300ms.
        slideIn();
        StatisticUtils.statisticPartimeJobNewEventActionP(trackPosition, 88L, jobId);
    }

    @Override
    public void dismiss() {
        slideOut();
        // let the slide-out animation finish before closing
        ThreadUtils.Main.uiDelay(200L, new Runnable() {
            @Override
            public void run() {
                // Calls the PopupWindow dismiss directly; calling the override here would start
                // the slide and the delay again.
                ContactPopupWindow.super.dismiss();
            }
        });
    }

    /**
     * Types 2 and 4 share a logo and open the same app after copying. Types 1 and 3 share another
     * logo, and 6 has its own. Type 5 keeps the phone logo and uses the call text. Any other code
     * leaves an empty label, the phone logo and the copy text, and its click only reports,
     * dismisses and uploads.
     */
    public void setData(final int type, final String contact, final long userId, final long jobId) {
        this.userId = userId;
        this.jobId = jobId;
        StringBuilder contactStr = new StringBuilder();
        int resId = R.drawable.job_phone_logo;
        String actionStr = context.getResources().getString(R.string.job_copy_add);
        switch (type) {
            case 2:
                contactStr.append("微信");
                resId = R.drawable.job_wechat_logo;
                break;
            case 4:
                contactStr.append("公众号");
                resId = R.drawable.job_wechat_logo;
                break;
            case 1:
                contactStr.append("QQ");
                resId = R.drawable.job_qq_logo;
                break;
            case 3:
                contactStr.append("QQ群");
                resId = R.drawable.job_qq_logo;
                break;
            case 6:
                contactStr.append("钉钉");
                resId = R.drawable.job_dingding_logo;
                break;
            case 5:
                contactStr.append("电话");
                actionStr = context.getResources().getString(R.string.job_call);
                break;
        }
        // The exposure uses the contact type itself as the event id and is reported once for each
        // setData call.
        StatisticUtils.statisticPartimeJobNewEventActionP(trackPosition, type, this.jobId);
        contactText.setText(contactStr.toString());
        logoView.setImageResource(resId);
        actionButton.setText(actionStr);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                StatisticUtils.statisticPartimeJobNewEventActionC(trackPosition, type, ContactPopupWindow.this.jobId);
                switch (type) {
                    case 2:
                        // The app opens only when copying succeeded, so an empty contact shows no
                        // toast and opens nothing.
                        if (copyContact(contact)) {
                            ToastUtils.showShortStr("复制成功");
                            PhoneUtils.launchWeixin(context);
                        }
                        break;
                    case 4:
                        if (copyContact(contact)) {
                            ToastUtils.showShortStr("复制成功");
                            PhoneUtils.launchWeixin(context);
                        }
                        break;
                    case 1:
                        // Type 1 ignores the contact passed to setData and fetches one through
                        // ContactHelper. The fetched text is then copied and used to open a chat
                        // for this job.
                        new ContactHelper(context).getQQContact(jobId, userId, type, new ContactHelper.ContactListener() {
                            @Override
                            public void onContact(String content) {
                                if (copyContact(content)) {
                                    ToastUtils.showCustomizeImgToast(context, "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                                    PhoneUtils.launchQQChat(context, content, jobId);
                                }
                            }

                            @Override
                            public void onComplete() {
                                dismiss();
                                uploadContacted();
                            }
                        });
                        break;
                    case 3:
                        if (copyContact(contact)) {
                            ToastUtils.showShortStr("复制成功");
                            PhoneUtils.launchQQ(context);
                        }
                        break;
                    case 6:
                        if (copyContact(contact)) {
                            ToastUtils.showShortStr("复制成功");
                            PhoneUtils.launchDingding(context);
                        }
                        break;
                    case 5:
                        // A call needs a non-empty number and a context that implements
                        // PhoneCallAccessible; without either, the click just closes the popup and
                        // uploads.
                        if (!TextUtils.isEmpty(contact)) {
                            if (context instanceof PhoneCallAccessible) {
                                PhoneCallAccessible accessible = (PhoneCallAccessible) context;
                                accessible.accessPhoneCall(contact);
                            }
                        }
                        break;
                }
                // the QQ branch dismisses and uploads once its contact lookup completes
                if (type != 1) {
                    dismiss();
                    uploadContacted();
                }
            }
        });
        // The other-contact area is hidden when any of the four ModuleControl sign-in-to-IM
        // switches is on, and shown otherwise.
        if (otherContactLayout != null && otherContactLayout.getContext() != null) {
            boolean showChat = ModuleControl.isSignInJumpToIMWithMsgChange(otherContactLayout.getContext())
                    || ModuleControl.isSignInJumpToIMWithMsgChangeNoTopBar(otherContactLayout.getContext())
                    || ModuleControl.isSignInJumpToIMNoMsgNoTopBar(otherContactLayout.getContext())
                    || ModuleControl.isSignInJumpToIMOnlyMsgNoTopBar(otherContactLayout.getContext());
            otherContactLayout.setVisibility(showChat ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Returns true only once the text is on the clipboard. Empty text, a missing clipboard service
     * or any exception gives false.
     */
    private boolean copyContact(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("jobContact", content);
                if (cm != null) {
                    cm.setPrimaryClip(mClipData);
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    private void slideIn() {
        // Moves the panel up from contactHeight below its resting place to 0.
        animator = ObjectAnimator.ofFloat(contentLayout, "translationY", contactHeight, 0f);
        animator.setDuration(300);
        animator.start();
    }

    private void slideOut() {
        // Reverses slideIn in 200ms, which matches the 200ms delay in dismiss.
        animator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0f, contactHeight);
        animator.setDuration(200);
        animator.start();
    }

    public void setChatBtnClickListener(OnChatBtnClickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    public void uploadContacted() {
        // Sends the user id as a string; if setData has not run, it is still 0.
        new CommonApiPresenter(context).uploadUserContacted(String.valueOf(userId));
    }
}
