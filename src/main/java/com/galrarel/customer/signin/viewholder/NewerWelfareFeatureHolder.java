/*
 * Binds the feature item at the top of the newcomer welfare list from a NewerWelfareDetailBean. It
 * shows saved money against the target with a progress bar, today's task counts, a main button,
 * one row per task, and a countdown to the bean's expiry time. Money strings are parsed as
 * BigDecimal, and count strings default to "0". The countdown follows the countdown view's
 * attachment: it stops when the view leaves the window and restarts from the stored expiry time
 * when the view returns. All clicks reach the page through the shared FunctionCallback fetched at
 * click time.
 */
package com.galrarel.customer.signin.viewholder;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrarel.customer.signin.entity.NewerWelfareDetailBean;
import com.galrarel.customer.signin.transform.NewerWelfareTransform;
import com.galrarel.signin.R;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.commonadapter.bean.AdapterItem;
import com.qtshe.qimageloader.ImageLoaders;

import java.math.BigDecimal;

/**
 * 新人福利页的福利区：攒钱进度、福利倒计时、主按钮（看视频 / 看岗位 / 去提现）与今日任务
 */
public class NewerWelfareFeatureHolder extends ItemViewHolder<AdapterItem> {
    /**
     * The one live timer, or null when none is running. startCountDown, onFinish and the detach
     * listener each clear it, so rebinding or detaching never leaves two timers writing the same
     * view.
     */
    private CountDownTimer countDownTimer;
    /**
     * The value passed to commitBtnClick, chosen at each bind. Before the first bind it is "0",
     * which falls into the switch's default case.
     */
    private String commitType = "0";
    /**
     * Kept so the attach listener can restart the countdown after the view comes back into the
     * window.
     */
    private String countDownExpireTime;

    public NewerWelfareFeatureHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.newer_welfare_feature_item, parent, false));
        View countDownView = getView(R.id.newer_welfare_feature_countdown_tv);
        countDownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only when no timer is running and a bind has stored an expiry.
                // startCountDown recomputes the remaining time from the current clock, so time
                // spent detached is not lost.
                if (countDownTimer == null && countDownExpireTime != null) {
                    startCountDown(countDownExpireTime);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(AdapterItem data, int position) {
        NewerWelfareDetailBean bean = (NewerWelfareDetailBean) data.getData();
        BigDecimal myMoney = toDecimal(bean.getMyMoney());
        BigDecimal targetMoney = toDecimal(bean.getTargetMoney());
        setText(R.id.newer_welfare_feature_money_tv, getContext().getString(R.string.newer_welfare_feature_money,
                myMoney.toPlainString(), targetMoney.toPlainString()));
        ProgressBar progressBar = getView(R.id.newer_welfare_feature_prb);
        // Progress is floor(my × 100 / target), capped at 100, and a target of zero or below gives
        // 0 to avoid dividing by zero. Example: 3.5 of 10 gives 350 / 10 = 35; 12 of 10 gives 120,
        // capped to 100.
        progressBar.setProgress(targetMoney.signum() > 0
                ? myMoney.multiply(new BigDecimal(100)).divide(targetMoney, 0, BigDecimal.ROUND_DOWN).min(new BigDecimal(100)).intValue()
                : 0);
        setText(R.id.newer_welfare_feature_today_tv, getContext().getString(R.string.newer_welfare_feature_today,
                nullToZero(bean.getTodayTaskFinishCnt()), nullToZero(bean.getTodayTaskCnt())));

        // 攒够目标金额后主按钮为去提现，否则做下一个任务
        commitType = myMoney.compareTo(targetMoney) >= 0 ? "3" : nullToZero(bean.getNextTaskType());
        int commitText;
        // "3" always shows the withdraw text. "1" and "2" come from nextTaskType. An empty
        // nextTaskType becomes "0", which, like any other value, shows the tomorrow text and is
        // still sent on click.
        switch (commitType) {
            case "3":
                commitText = R.string.newer_welfare_commit_withdraw;
                break;
            case "1":
                commitText = R.string.newer_welfare_commit_watch_ad;
                break;
            case "2":
                commitText = R.string.newer_welfare_commit_view_job;
                break;
            default:
                commitText = R.string.newer_welfare_commit_tomorrow;
                break;
        }
        setText(R.id.newer_welfare_feature_commit_tv, getContext().getString(commitText));
        setOnClick(R.id.newer_welfare_feature_commit_tv);

        // The expiry is stored before the countdown starts, so a later reattach restarts from this
        // bean's time rather than an older one.
        renderTasks(bean);
        countDownExpireTime = bean.getExpireTime();
        startCountDown(countDownExpireTime);
    }

    private void renderTasks(NewerWelfareDetailBean bean) {
        LinearLayout taskLayout = getView(R.id.newer_welfare_feature_task_ll);
        // Rows are cleared first because a rebound holder would otherwise stack old task rows
        // under the new ones. A null task list leaves the section empty.
        taskLayout.removeAllViews();
        if (bean.getTaskList() == null) {
            return;
        }
        for (final NewerWelfareDetailBean.TaskItemBean task : bean.getTaskList()) {
            View taskView = LayoutInflater.from(getContext()).inflate(R.layout.newer_welfare_task_item, taskLayout, false);
            ImageLoaders.getLoader().displayImage((ImageView) taskView.findViewById(R.id.newer_welfare_task_icon_im), task.getIcon());
            ((TextView) taskView.findViewById(R.id.newer_welfare_task_title_tv)).setText(task.getTitle());
            ((TextView) taskView.findViewById(R.id.newer_welfare_task_count_tv)).setText(getContext().getString(
                    R.string.newer_welfare_task_count, nullToZero(task.getTodayTaskFinishCnt()), nullToZero(task.getTodayTaskCnt())));
            TextView btn = taskView.findViewById(R.id.newer_welfare_task_btn_tv);
            btn.setText(task.getBtnContent());
            // Task types other than "1" and "2" do nothing on click. task is final so that each
            // listener keeps its own row's task.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewerWelfareTransform.FunctionCallback callback = callback();
                    if (callback == null) {
                        return;
                    }
                    if ("1".equals(task.getTaskType())) {
                        callback.doWatchAd();
                    } else if ("2".equals(task.getTaskType())) {
                        callback.doViewJob();
                    }
                }
            });
            taskLayout.addView(taskView);
        }
    }

    /**
     * 倒计时到 expireTime（毫秒时间戳），结束时通知页面重新加载；已过期只显示结束
     */
    private void startCountDown(String expireTime) {
        // Cancels any running timer first, so a rebind replaces the old countdown instead of
        // running a second one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // An empty or null expiry counts as already expired. Any other text must be a decimal
        // millisecond timestamp, or Long.parseLong throws NumberFormatException.
        long left = TextUtils.isEmpty(expireTime) ? 0 : Long.parseLong(expireTime) - System.currentTimeMillis();
        // An already-expired time only shows the end text and does not call countDownFinish; the
        // page is notified only when a running timer runs out.
        if (left <= 0) {
            setText(R.id.newer_welfare_feature_countdown_tv, getContext().getString(R.string.newer_welfare_countdown_end));
            return;
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the whole seconds into days, hours, minutes and seconds. Example: 90061 s
                // gives 1 day, 1 h, 1 min, 1 s.
                long seconds = millisUntilFinished / 1000;
                setText(R.id.newer_welfare_feature_countdown_tv, getContext().getString(R.string.newer_welfare_countdown,
                        seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Cleared before notifying the page, so a rebind or reattach triggered by the
                // callback sees no running timer.
                countDownTimer = null;
                setText(R.id.newer_welfare_feature_countdown_tv, getContext().getString(R.string.newer_welfare_countdown_end));
                NewerWelfareTransform.FunctionCallback callback = callback();
                if (callback != null) {
                    callback.countDownFinish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onViewClick(int viewId) {
        NewerWelfareTransform.FunctionCallback callback = callback();
        if (viewId == R.id.newer_welfare_feature_commit_tv && callback != null) {
            callback.commitBtnClick(commitType);
        }
    }

    private NewerWelfareTransform.FunctionCallback callback() {
        return (NewerWelfareTransform.FunctionCallback) getHolderCallback();
    }

    /**
     * An empty or null value counts as zero. Non-numeric text makes the BigDecimal constructor
     * throw NumberFormatException. The callers display the result with toPlainString, which avoids
     * exponent notation.
     */
    private static BigDecimal toDecimal(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /**
     * Used for counts and the task type, so a missing value shows as "0" and selects the switch's
     * default case.
     */
    private static String nullToZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
