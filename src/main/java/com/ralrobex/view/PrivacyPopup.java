/*
 * Privacy consent popup built on `BaseQtsPopupWindow`; `getLayoutId` and `initView` supply its
 * layout and bind its views. `initView` builds the message as fixed privacy text, then a bracketed
 * protocol title that opens a web page when tapped, then closing agreement text. Callers attach
 * their own handlers with `setNegativeClick` and `setPositiveClick`; each wrapper runs the
 * caller's listener, then records a click event. Those setters do nothing while their button field
 * is still null, so they only take effect after `initView` has bound the views. Showing the popup
 * records an exposure event.
 */
package com.ralrobex.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.hired.R;
import com.obdatix.common.CommonUrlConstants;
import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;

public class PrivacyPopup extends BaseQtsPopupWindow {

    /**
     * 隐私内容
     */
    private final String privacyText = "为更好的保护您的权益，同时遵守相关监管要求，请您在使用我们产品前仔细阅读并充分理解所有的内容。" +
            "当您点击“同意并使用”即表示您已理解并同意相关条款，您可以通过阅读完整版";
    private final String agreementText = "了解详尽的用户协议以及隐私政策。";
    /**
     * One entity serves every event here: third value 1 for exposure, 2 for the negative button
     * and 3 for the positive button.
     */
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1000L, 1002L);

    private Button negativeButton;
    private Button positiveButton;
    private TextView contentView;

    public PrivacyPopup(Context context) {
        super(context);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_privacy;
    }

    @Override
    public void initView(View v) {
        negativeButton = v.findViewById(R.id.negative);
        positiveButton = v.findViewById(R.id.positive);
        contentView = v.findViewById(R.id.content);
        // The click target and the string lookups use the application context instead of the
        // view's context.
        final Context applicationContext = v.getContext().getApplicationContext();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(privacyText);
        // The protocol title is wrapped in 《 》, and both spans below cover the whole string
        // including the brackets.
        SpannableString spannableString = new SpannableString("《" + applicationContext.getString(com.obdatix.point.R.string.qts_protocol_tips)
                + "》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // `super` is not called, so the default link colour and underline are not applied;
                // the colour comes from the `ForegroundColorSpan` and the underline is turned off
                // explicitly.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // Navigates through the router path "/common/baseweb", passing the protocol URL,
                // the title and `isFromPrivacy` set to true.
                com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder.newInstance("/common/baseweb")
                        .withString("prdUrl", CommonUrlConstants.PROTOCOL_URL)
                        .withString("title", applicationContext.getString(com.obdatix.point.R.string.qts_protocol_tips))
                        .withBoolean("isFromPrivacy", true)
                        .navigation(applicationContext);
            }
        };
        spannableString.setSpan(clickableSpan1
                , 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(
                ContextCompat.getColor(v.getContext(), com.obdatix.point.R.color.c_33BBFF));
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.append(spannableString);
        spanBuilder.append(agreementText);
        // The text is set only if the layout contains the content view.
        if (contentView != null) {
            // `LinkMovementMethod` is what lets the `ClickableSpan` receive taps, and the
            // transparent highlight colour stops a tap from leaving a coloured background on the
            // link.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(spanBuilder);
            contentView.setHighlightColor(ContextCompat.getColor(applicationContext,
                    com.obdatix.point.R.color.transparent));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        StatisticUtils.statisticEventActionP(trackEntity, 1L);
    }


    public void setNegativeClick(final View.OnClickListener listener) {
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the click event is still recorded.
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    StatisticUtils.statisticEventActionC(trackEntity, 2L);
                }
            });
        }
    }

    public void setPositiveClick(final View.OnClickListener listener) {
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    // The positive button is recorded with third value 3, which keeps it apart
                    // from the negative button's 2.
                    StatisticUtils.statisticEventActionC(trackEntity, 3L);
                }
            });
        }
    }
}
