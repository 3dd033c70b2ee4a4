/*
 * Runs a looping pulse on one View. Each animator scales from 1 to 1.1 and back within 600 ms and
 * repeats forever. startBtnAnimate does nothing while a set is running, and destroy cancels the
 * set and puts the scale back to 1. setTarget calls destroy first, so switching views never leaves
 * the old one animating or stuck part-way through a scale.
 */
package com.obdatix.common.anim.btn;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 按钮呼吸动画：目标 View 在 1.0 与 1.1 倍之间循环缩放，destroy 后停止并复原
 */
public class BtnAnimateHelperTypeC {
    private static final long DURATION = 600;
    private View target;
    private AnimatorSet animatorSet;

    public BtnAnimateHelperTypeC(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    /**
     * 换目标时先停掉旧目标上的动画
     */
    public void setTarget(View target) {
        // destroy runs while this.target still points to the old View, so the old View is the one
        // reset. Passing the same View keeps its running animation.
        if (this.target != target) {
            destroy();
        }
        this.target = target;
    }

    public void startBtnAnimate() {
        // Calling this again while the animation runs does nothing, so repeated starts don't stack
        // sets. A null target is ignored.
        if (target == null || (animatorSet != null && animatorSet.isRunning())) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        // setDuration on the set applies to both child animators. One cycle of 1 to 1.1 to 1
        // therefore takes 600 ms on each axis.
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(DURATION);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    public void destroy() {
        if (animatorSet != null) {
            // The set is cancelled and cleared, so the next startBtnAnimate builds a fresh one.
            animatorSet.cancel();
            animatorSet = null;
        }
        if (target != null) {
            // Scale is reset because cancelling can stop the View anywhere between 1 and 1.1.
            target.setScaleX(1f);
            target.setScaleY(1f);
        }
    }
}
