/*
 * Full-screen reward popup that closes itself. bindView fills in the icon and the amount text.
 * show displays the popup at the top of the anchor's window and starts a two-second timer. close
 * dismisses it, notifies the close listener and cancels the timer. Because show does nothing while
 * the popup is already showing, each display starts at most one timer.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.DoubleRewardEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DoubleRewardPopup {
    private TextView rewardText;
    private ImageView rewardTypeIcon;
    private PopupWindow popupWindow;
    private Context context;
    private Disposable timerDisposable;
    private OnCloseListener closeListener;
    private View anchorView;

    public DoubleRewardPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        createPopup();
    }

    private void createPopup() {
        View contentView = View.inflate(context, R.layout.popup_task_reward_dialog, null);
        bindViews(contentView);
        // Fills the screen both ways. Being focusable, with a background set, it can also be
        // dismissed by an outside touch or back, and neither of those goes through close.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void bindViews(View contentView) {
        rewardTypeIcon = contentView.findViewById(R.id.m_task_task_reward_double_popup_reward_type_iv);
        rewardText = contentView.findViewById(R.id.m_task_task_reward_double_popup_reward_tv);
    }

    public void bindView(DoubleRewardEntity rewardEntity) {
        if (rewardEntity  != null) {
            // type 1 is a bean reward, anything else is money
            if (rewardEntity.type == 1) {
                rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_reward_popup_beans_icon));
                // Only a positive amount overwrites the text, so a zero leaves the old text in
                // place. A score of 20 shows "+20" followed by the bean unit; money of 1.5 shows
                // "+1.5" with the money unit.
                if (rewardEntity.score > 0) {
                    rewardText.setText("+" + rewardEntity.score + "青豆");
                }
            } else {
                rewardTypeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_reward_popup_money_icon));
                if (rewardEntity.money > 0.0) {
                    rewardText.setText("+" + rewardEntity.money + "元");
                }
            }
        }

    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchorView, Gravity.TOP,0,0);
            scheduleClose();
        }
    }

    public void close() {
        // The listener fires only when this call actually closes the window, so a timer that fires
        // after an outside-touch dismissal does not notify it.
        if (popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        // Disposing stops a pending timer when close is called early, so one show never leads to
        // close running twice.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void scheduleClose() {
        // The timer waits on an io thread and delivers on the main thread, where the window may be
        // touched. Errors are ignored.
        Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so close can cancel the timer.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        close();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setDialogListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
