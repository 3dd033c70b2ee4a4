/*
 * A bottom popup makes the user tick a protocol checkbox before a job id can be submitted. The
 * confirm button is enabled only while the box is checked. Tapping the tip text toggles the box,
 * which runs the same checked listener. Tapping the protocol title opens its link in the common
 * web page route. Showing the popup through showAtLocation dims the host window, and dismissing it
 * restores the window. The context must be an Activity for the dimming cast to work. The submit
 * listener is called without a null check, so setOnSubmitClick must come before the user can tap
 * confirm.
 */
package com.obdatix.customer.jobs.job.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignInProtocolEntity;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;

public class PhoneProtocolPopupWindow extends PopupWindow {
    private ImageView closeButton;
    private TextView protocolText, confirmButton,protocolTips,protocolTipText;
    private LinearLayout protocolLayout;
    private CheckBox protocolCheckBox;
    private Context context;
    private SignInProtocolEntity protocolEntity;
    private SubmitListener submitListener;
    private String partJobId;
    public interface SubmitListener {
        void submit(String partJobId);
    }
    public PhoneProtocolPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.confirm_job_protocol_popup, null);
        setContentView(inflate);
        confirmButton = inflate.findViewById(R.id.tv_confirm);
        protocolLayout = inflate.findViewById(R.id.ll_protocol);
        protocolCheckBox = inflate.findViewById(R.id.cb_protocol);
        protocolText = inflate.findViewById(R.id.tv_protocol);
        protocolTips = inflate.findViewById(R.id.protocol_tips_tv);
        closeButton = inflate.findViewById(R.id.iv_close);
        protocolTipText = inflate.findViewById(R.id.tv_protocol_tip);
        // 点一下我已经仔细阅读
        protocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onProtocolCheckedChanged(buttonView, isChecked);
        });

        protocolText.setOnClickListener(v -> {
            onProtocolLinkClick(v);
        });
        // 提交：
        confirmButton.setOnClickListener(v -> {
            ClickAgent.onClick(v);
            // Passes on whatever setPartJobId stored last; this is null if it was never set.
            submitListener.submit(partJobId);
        });
        closeButton.setOnClickListener(v -> {
            ClickAgent.onClick(v);
            dismiss();
        });

        protocolTipText.setOnClickListener(v -> {
            ClickAgent.onClick(v);
            // Changing the checked state fires the checked-change listener, so the confirm
            // button's enabled state follows.
            protocolCheckBox.setChecked(!protocolCheckBox.isChecked());
        });

        //设置空白处背景
        ColorDrawable cd = new ColorDrawable(0);

        setBackgroundDrawable(cd);
        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部区域可关闭
        setOutsideTouchable(true);
        // Focusable lets the popup take key events such as back, so back closes it before the
        // underlying screen gets the key.
        setFocusable(true);
        //设置动画
        setAnimationStyle(R.style.popupWindowAnimationToDown);

    }

    final void onProtocolCheckedChanged(CompoundButton compoundButton, boolean isChecked){
        confirmButton.setEnabled(isChecked);
    }

    final void onProtocolLinkClick(View view) {

        // If there is no entity or the link is empty, the tap is ignored.
        if (protocolEntity == null || TextUtils.isEmpty(protocolEntity.getProtocolLink())) {
            return;
        }
        // Opens the shared web page route with the protocol link as "prdUrl" and its title as
        // "title".
        RouterBuilder.newInstance("/common/baseweb").withString("prdUrl", protocolEntity.getProtocolLink()).withString("title", protocolEntity.getTitle()).navigation(context);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming is tied to this overload only; other ways of showing the popup leave the window
        // at its current alpha.
        dimBackground();
    }

    /**
     * 背景变暗
     */
    private void dimBackground() {

        // Needs an Activity context, or the cast throws ClassCastException; 0.5 makes the window
        // half transparent while the popup is up.
        backgroundAlpha((Activity) context, 0.5f);  //0.0-1.0
        // Replaces any dismiss listener set earlier, so that closing the popup always puts the
        // window alpha back to 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);  //0.0-1.0
            }
        });

    }
    public void setOnSubmitClick(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Must get a non-null entity, because its title is read below; each call resets the box to
     * unchecked.
     */
    public void setProtocolEntity(SignInProtocolEntity protocolEntity) {
        this.protocolEntity = protocolEntity;
        protocolLayout.setVisibility(View.VISIBLE);
        protocolTips.setVisibility(View.VISIBLE);
        protocolCheckBox.setChecked(false);
        // Set explicitly because setChecked(false) fires the listener only when the state really
        // changes.
        confirmButton.setEnabled(protocolCheckBox.isChecked());
        // Wraps the title in Chinese book-title brackets.
        protocolText.setText("《" + protocolEntity.getTitle() + "》");
    }

    /**
     * 设置灰色背景
     * alpha 这个值是[0, 1]
     */
    public void backgroundAlpha(Activity context, float alpha) {
        // Changes the alpha of the whole Activity window attributes and adds the dim-behind flag
        // before writing the attributes back.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public String getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(String partJobId) {
        this.partJobId = partJobId;
    }
}
