/*
 * Result dialog after a sign-in. render writes today's completed and total sign counts into the
 * title and the sum of the completed entries into the money line. It shows the pack button only
 * while signing is unfinished. Both action buttons forward to a RedBagListener that is checked at
 * click time, and the close icon dismisses. render uses views found in initView, so it needs
 * initView to have run.
 */
package com.galrarel.customer.signin.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;

/**
 * 签到成功弹窗：已签次数与到账金额；还能签时继续领红包，另可预约明日红包
 */
public class SignRedBagSuccessPopupWindow extends BaseQtsPopupWindow {
    private TextView titleText;
    private TextView moneyText;
    private TextView packText;
    private TextView preText;
    private RedBagListener listener;

    public SignRedBagSuccessPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_red_bag_success_pop;
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(R.id.sign_success_title_tv);
        moneyText = view.findViewById(R.id.sign_success_money_tv);
        packText = view.findViewById(R.id.sign_success_pack_tv);
        preText = view.findViewById(R.id.sign_success_pre_tv);
        packText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPackClick();
                }
            }
        });
        preText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPreClick();
                }
            }
        });
        view.findViewById(R.id.sign_success_close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void render(RedBagSignResp resp) {
        // A null list counts as zero entries, so the total shown is 0.
        int total = resp.getSignListToday() == null ? 0 : resp.getSignListToday().size();
        titleText.setText(getContext().getString(R.string.sign_success_title, resp.getSignCompleteNumToday(), total));
        double money = 0;
        if (resp.getSignListToday() != null) {
            // Only the first completed-count entries are summed, capped at the list size. With 2
            // completed and amounts 0.3, 0.5 and 1.0, the sum is 0.8.
            for (int i = 0; i < resp.getSignCompleteNumToday() && i < total; i++) {
                money += resp.getSignListToday().get(i).getAllAmount();
            }
        }
        // The sum is rounded half up to two places and then turned back into a double, so 0.8
        // prints as "0.8", not "0.80".
        moneyText.setText(getContext().getString(R.string.sign_success_money,
                String.valueOf(new java.math.BigDecimal(money).setScale(2, java.math.BigDecimal.ROUND_HALF_UP).doubleValue())));
        // When isSignComplete is true the pack button is hidden, so no further sign can be started
        // from this dialog.
        packText.setVisibility(resp.isSignComplete() ? View.GONE : View.VISIBLE);
    }

    public void setSignRedBagListener(RedBagListener listener) {
        this.listener = listener;
    }

    public interface RedBagListener {
        void onPreClick();

        void onPackClick();
    }
}
