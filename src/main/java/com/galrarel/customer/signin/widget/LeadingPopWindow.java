/*
 * Popup with one message chosen by type and a button that reports that type to ClickBtnListener.
 * The close icon dismisses the popup, but the main button leaves closing to the listener.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;

/**
 * 今日答题/问卷奖励已领完，引导去下载页（type 0 答题引导，1 问卷引导）
 */
public class LeadingPopWindow extends BaseQtsPopupWindow {
    private TextView contentText;
    /**
     * Set by render, so a button click reports the type rendered last; before any render it is 0.
     */
    private int type;
    private ClickBtnListener listener;

    public LeadingPopWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_leading_pop;
    }

    @Override
    public void initView(View view) {
        contentText = view.findViewById(R.id.leading_content_tv);
        view.findViewById(R.id.leading_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(type);
                }
            }
        });
        view.findViewById(R.id.leading_close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void render(int type) {
        this.type = type;
        // 0 selects the answer text, and any other value selects the questionnaire text.
        contentText.setText(type == 0 ? R.string.leading_answer : R.string.leading_questionnaire);
    }

    /**
     * The listener is read when the button is clicked, so it may be set before or after render.
     */
    public void setClickBtnListener(ClickBtnListener listener) {
        this.listener = listener;
    }

    public interface ClickBtnListener {
        void onClick(int type);
    }
}
