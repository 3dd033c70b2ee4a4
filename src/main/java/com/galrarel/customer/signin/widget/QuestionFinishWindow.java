/*
 * Popup announcing that today's answer or questionnaire task is done. It shows a title by task
 * type, a coin amount and, when coin info is given, a tip line. The close icon dismisses the
 * popup, while the main button's listener comes from the caller. Both setBtnClickListener and
 * render use views found in initView, so they need initView to have run.
 */
package com.galrarel.customer.signin.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;

/**
 * 今日答题/问卷已做完，提示去领金币视频任务
 */
public class QuestionFinishWindow extends BaseQtsPopupWindow {
    private TextView titleText;
    private TextView coinText;
    private TextView tipsText;
    private TextView btnText;

    public QuestionFinishWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_question_finish_pop;
    }

    @Override
    public void initView(View view) {
        titleText = view.findViewById(R.id.question_finish_title_tv);
        coinText = view.findViewById(R.id.question_finish_coin_tv);
        tipsText = view.findViewById(R.id.question_finish_tips_tv);
        btnText = view.findViewById(R.id.question_finish_btn_tv);
        view.findViewById(R.id.question_finish_close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        btnText.setOnClickListener(listener);
    }

    /**
     * taskType 7 答题，8 问卷
     */
    public void render(int taskType, int coinAmount, GoldInfoBean.CoinInfo coinInfo) {
        // 7 selects the answer title, and any other value selects the questionnaire title.
        titleText.setText(taskType == 7 ? R.string.question_finish_answer : R.string.question_finish_questionnaire);
        coinText.setText(getContext().getString(R.string.reward_gold, String.valueOf(coinAmount)));
        // A null coinInfo leaves the tip text as it was. Otherwise, withdrawn accounts see only
        // the amount, and the rest see the remaining coins plus the amount.
        if (coinInfo != null) {
            tipsText.setText(coinInfo.isWithdrawaled() ? getContext().getString(R.string.reward_pop_tips_withdrawaled, coinInfo.getAmount())
                    : getContext().getString(R.string.reward_pop_tips_less, String.valueOf(coinInfo.getLessCoin()), coinInfo.getAmount()));
        }
    }
}
