/*
 * Full-screen popup showing a tip and a button whose texts are fixed when it is built. The close
 * view only dismisses, while the button dismisses and then forwards the click to the listener
 * given to setPopOnClickListener.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.obdatix.customer.jobs.R;

public class SignSuccessPopupWindow2 extends PopupWindow {

    private View contentView;
    private View closeView;
    private String tipText;
    private TextView tipsView;
    private Button confirmButton;
    private String buttonText;
    private View.OnClickListener clickListener;

    public SignSuccessPopupWindow2(Context context, String tipText, String btnStr) {
        // Both texts must be stored before initViews, which reads them only once to fill the
        // views.
        this.tipText = tipText;
        this.buttonText = btnStr;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_sign_success, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        initViews();
    }

    public void setPopOnClickListener(View.OnClickListener onClickListener) {
        // Read when the button is tapped, so it can be set at any time before that. With none set,
        // the button only dismisses.
        this.clickListener = onClickListener;
    }

    private void initViews() {
        confirmButton = contentView.findViewById(R.id.pop_btn);
        closeView = contentView.findViewById(R.id.pop_close);
        tipsView = contentView.findViewById(R.id.pop_tips);

        tipsView.setText(tipText);
        confirmButton.setText(buttonText);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                dismiss();
            }
        });


        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                // The popup is dismissed before the listener runs, so the listener sees it already
                // closed.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
