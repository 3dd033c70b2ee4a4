/*
 * Dialog that shows three reward amounts and a button label. The values are set through chainable
 * setters and written into the views in onStart, so values set before each show are the ones
 * displayed. A button click goes to ConfirmListener, and the dialog does not dismiss itself.
 */
package com.galrarel.customer.signin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galrarel.signin.R;

/**
 * 拆福袋获得奖励的弹窗
 */
public class AcceptSignInRewardDialog extends Dialog {
    private String tipsMoney;
    private String luckyBagMoney;
    private String originReward;
    private String btnTips;
    private ConfirmListener confirmListener;

    public AcceptSignInRewardDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here because onStart's findViewById calls depend on it, and
        // Dialog runs onCreate before the first onStart.
        setContentView(R.layout.accept_sign_in_reward_dialog);
    }

    @Override
    protected void onStart() {
        // Each format string receives the raw string, so an amount that was never set is formatted
        // as "null".
        super.onStart();
        ((TextView) findViewById(R.id.accept_reward_tips_tv)).setText(getContext().getString(R.string.accept_reward_tips, tipsMoney));
        ((TextView) findViewById(R.id.accept_reward_lucky_tv)).setText(getContext().getString(R.string.accept_reward_lucky, luckyBagMoney));
        ((TextView) findViewById(R.id.accept_reward_origin_tv)).setText(getContext().getString(R.string.accept_reward_origin, originReward));
        TextView btn = findViewById(R.id.accept_reward_btn_tv);
        btn.setText(btnTips);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });
    }

    /**
     * Each setter returns this, so a caller can chain them before show().
     */
    public AcceptSignInRewardDialog setTipsMoney(String tipsMoney) {
        this.tipsMoney = tipsMoney;
        return this;
    }

    public AcceptSignInRewardDialog setLuckyBagMoney(String luckyBagMoney) {
        this.luckyBagMoney = luckyBagMoney;
        return this;
    }

    public AcceptSignInRewardDialog setOriginReward(String originReward) {
        this.originReward = originReward;
        return this;
    }

    public AcceptSignInRewardDialog setBtnTips(String btnTips) {
        this.btnTips = btnTips;
        return this;
    }

    public AcceptSignInRewardDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface ConfirmListener {
        void onClick();
    }
}
