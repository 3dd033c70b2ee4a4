/*
 * Drives the sign-in page's red bag area from a RedBagSignResp. It shows sign progress and bag
 * progress, and an open button whose label, enabled state and pulse animation all follow canOpen.
 * updateAward stores the latest response, which the click handler passes to the presenter's
 * getRedBag together with ModuleControl.isFullAd(activity, 7) and false. The host activity must
 * forward onResume and onPause so the pulse only runs while the activity is in the foreground.
 */
package com.galrarel.customer.signin.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.galrarel.customer.signin.contract.SignInContract;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.signin.R;
import com.obdatix.common.control.ModuleControl;

/**
 * 签到页顶部的每日红包区：签到进度、福袋进度，有福袋可拆时"拆福袋"按钮领福袋看视频
 */
public class RedBagAwardHelper {
    private final Activity activity;
    private final SignInContract.Presenter presenter;
    private final TextView signText;
    private final TextView bagText;
    private final TextView openText;
    /**
     * Null until the first updateAward; canOpen is false until then, so clicks are ignored.
     */
    private RedBagSignResp resp;
    /**
     * Starts false, so the pulse waits for onResume even if updateAward arrives first.
     */
    private boolean resumed;

    public RedBagAwardHelper(Activity activity, View area, SignInContract.Presenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        signText = area.findViewById(R.id.red_bag_sign_tv);
        bagText = area.findViewById(R.id.red_bag_bag_tv);
        openText = area.findViewById(R.id.red_bag_open_tv);
        openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at click time against the latest stored response, in addition to
                // the enabled state.
                if (canOpen()) {
                    RedBagAwardHelper.this.presenter.getRedBag(ModuleControl.isFullAd(RedBagAwardHelper.this.activity, 7), false, resp);
                }
            }
        });
    }

    public void updateAward(RedBagSignResp resp) {
        this.resp = resp;
        // The total is the size of today's sign list, with a null list counting as 0. Example: 2
        // signs done out of a 3-item list shows 2 and 3.
        int total = resp.getSignListToday() == null ? 0 : resp.getSignListToday().size();
        signText.setText(activity.getString(R.string.red_bag_sign_progress, resp.getSignCompleteNumToday(), total));
        // A null task leaves the bag text as it was.
        if (resp.getTask() != null) {
            bagText.setText(activity.getString(R.string.red_bag_bag_progress, resp.getTask().getFinishCount(), resp.getTask().getCount()));
        }
        openText.setText(canOpen() ? R.string.red_bag_open : R.string.red_bag_opened);
        openText.setEnabled(canOpen());
        animate();
    }

    public void onPause() {
        resumed = false;
        openText.clearAnimation();
    }

    public void onResume() {
        resumed = true;
        animate();
    }

    /**
     * 今天签过到且福袋没拆完才能拆
     */
    private boolean canOpen() {
        // Example: 1 sign today, 2 of 3 bags opened gives true; 3 of 3 gives false; 0 signs gives
        // false.
        return resp != null && resp.getSignCompleteNumToday() > 0 && resp.getTask() != null
                && resp.getTask().getFinishCount() < resp.getTask().getCount();
    }

    private void animate() {
        // Cleared first so repeated updates never stack animations, and the button stays still
        // once opening is no longer allowed.
        openText.clearAnimation();
        if (resumed && canOpen()) {
            // Pulses from 1x to 1.08x around the centre, 600 ms each way, reversing forever, so
            // one full cycle takes 1.2 s.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(600);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            openText.startAnimation(animation);
        }
    }
}
