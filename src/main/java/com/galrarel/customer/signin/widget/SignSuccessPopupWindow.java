/*
 * Daily sign-in bag dialog. render writes today's sign count and total amount into views found in
 * initView. It also shows a previous-sum line, but only when that sum is positive. The get button
 * calls SignPopupListener.getRedBag if a listener is set, and the close icon dismisses. render and
 * the click handlers both rely on initView having run.
 */
package com.galrarel.customer.signin.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galrarel.customer.signin.listener.SignPopupListener;
import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;

/**
 * 每日签到红包弹窗：今天可签几次、共可领多少，点击领取开始签到
 */
public class SignSuccessPopupWindow extends BaseQtsPopupWindow {
    private TextView countText;
    private TextView sumText;
    private TextView preSumText;
    private SignPopupListener listener;

    public SignSuccessPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_success_pop;
    }

    @Override
    public void initView(View view) {
        countText = view.findViewById(R.id.sign_pop_count_tv);
        sumText = view.findViewById(R.id.sign_pop_sum_tv);
        preSumText = view.findViewById(R.id.sign_pop_pre_sum_tv);
        view.findViewById(R.id.sign_pop_get_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.getRedBag();
                }
            }
        });
        view.findViewById(R.id.sign_pop_close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void render(int count, double sum, double preSum) {
        countText.setText(getContext().getString(R.string.sign_pop_count, count));
        // Amounts go through String.valueOf with no rounding, so 2.0 displays as "2.0".
        sumText.setText(getContext().getString(R.string.sign_pop_sum, String.valueOf(sum)));
        // A preSum of 0 or below hides the line. A preSum of 1.5 shows the line formatted with
        // "1.5".
        if (preSum > 0) {
            preSumText.setVisibility(View.VISIBLE);
            preSumText.setText(getContext().getString(R.string.sign_pop_pre_sum, String.valueOf(preSum)));
        } else {
            preSumText.setVisibility(View.GONE);
        }
    }

    public void setSignPopupClick(SignPopupListener listener) {
        this.listener = listener;
    }
}
