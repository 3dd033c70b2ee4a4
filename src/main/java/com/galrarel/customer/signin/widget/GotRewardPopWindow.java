/*
 * Popup that shows a gold-coin reward and an optional description, where both the button and the
 * close icon dismiss it. render uses views found in initView, so initView must have run before
 * render is called.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;

/**
 * 翻倍奖励到账弹窗
 */
public class GotRewardPopWindow extends BaseQtsPopupWindow {
    private TextView coinText;
    private TextView descText;

    public GotRewardPopWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_got_reward_pop;
    }

    @Override
    public void initView(View view) {
        coinText = view.findViewById(R.id.got_reward_coin_tv);
        descText = view.findViewById(R.id.got_reward_desc_tv);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.got_reward_btn_tv).setOnClickListener(close);
        view.findViewById(R.id.got_reward_close_im).setOnClickListener(close);
    }

    public void render(RewardBean bean) {
        // The coin amount goes through String.valueOf into the reward format; the description row
        // is hidden when the description is null or empty.
        coinText.setText(getContext().getString(R.string.reward_gold, String.valueOf(bean.getCoinAmount())));
        descText.setText(bean.getDesc());
        descText.setVisibility(TextUtils.isEmpty(bean.getDesc()) ? View.GONE : View.VISIBLE);
    }
}
