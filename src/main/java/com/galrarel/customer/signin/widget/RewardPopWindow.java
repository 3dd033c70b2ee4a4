/*
 * Task reward dialog. Setters write the title, multiplier count, coin tip and button text into
 * views looked up in initView, so every setter needs initView to have run first. setBannerAdId
 * loads an express ad through ExpressAdHelper and places the rendered view in the bottom
 * container. The helper is kept in a field so that a later ad request or dismiss can destroy it.
 * The button click goes to whatever listener the caller passes in.
 */
package com.galrarel.customer.signin.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;
import com.obdatix.common.util.ad.ExpressAdHelper;

/**
 * 任务金币奖励弹窗：奖励标题、翻倍按钮、金币余额提示，底部一条穿山甲信息流广告
 */
public class RewardPopWindow extends BaseQtsPopupWindow {
    private TextView titleText;
    private TextView countText;
    private TextView tipsText;
    private TextView btnText;
    private FrameLayout bannerContainer;
    private int taskType;
    private String mADId;
    private ExpressAdHelper bannerHelper;

    public RewardPopWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_reward_pop;
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(R.id.reward_pop_title_tv);
        countText = view.findViewById(R.id.reward_pop_count_tv);
        tipsText = view.findViewById(R.id.reward_pop_tips_tv);
        btnText = view.findViewById(R.id.reward_pop_btn_tv);
        bannerContainer = view.findViewById(R.id.reward_pop_banner_fl);
        view.findViewById(R.id.reward_pop_close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setmADId(String mADId) {
        this.mADId = mADId;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 翻倍倍数，0 表示已翻倍过
     */
    public void setCount(int count) {
        // A count of 3 shows the count line formatted with 3. Zero or any negative value hides the
        // line instead of showing zero.
        if (count > 0) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(getContext().getString(R.string.reward_pop_count, count));
        } else {
            countText.setVisibility(View.GONE);
        }
    }

    public void setTips(boolean withdrawaled, String lessCoin, String amount) {
        // withdrawaled chooses the template. If it is true, only amount is formatted and lessCoin
        // is ignored. If it is false, lessCoin is formatted and then amount.
        tipsText.setText(withdrawaled ? getContext().getString(R.string.reward_pop_tips_withdrawaled, amount)
                : getContext().getString(R.string.reward_pop_tips_less, lessCoin, amount));
    }

    public void setBannerAdId(String bannerAdId) {
        // The container is cleared first, so an empty id or a non-Activity context leaves the
        // banner area blank rather than showing the previous ad.
        bannerContainer.removeAllViews();
        if (TextUtils.isEmpty(bannerAdId) || !(getContext() instanceof Activity)) {
            return;
        }
        // Any helper left from an earlier call is destroyed before it is replaced, so each window
        // has at most one live ad request.
        if (bannerHelper != null) {
            bannerHelper.onDestroy();
        }
        bannerHelper = new ExpressAdHelper((Activity) getContext(), bannerAdId, new ExpressAdHelper.ExpressAdListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing before adding keeps at most one ad view in the container.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
            }

            @Override
            public void onRenderFail(String message) {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onClose(TTNativeExpressAd ad) {
            }
        });
        bannerHelper.loadAd(1, 300, 0);
    }

    public void setBtnText(String text) {
        btnText.setText(text);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        btnText.setOnClickListener(listener);
    }

    @Override
    public void dismiss() {
        // After the base dismiss, the helper is destroyed and set to null. A later setBannerAdId
        // then starts a fresh helper, and its null check skips a second destroy.
        super.dismiss();
        if (bannerHelper != null) {
            bannerHelper.onDestroy();
            bannerHelper = null;
        }
    }
}
