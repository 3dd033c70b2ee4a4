/*
 * Collapsed form of the floating trace window: a round label that follows the finger and treats a
 * short touch as a tap. Drag deltas go to FloatUtil.updateViewPosition. A tap calls
 * FloatUtil.switchCircleAndRound with false, the counterpart of the true that FloatLayout passes.
 */
package com.obdatix.common.dataengine.dev.floatgather;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 埋点悬浮窗的收起形态：一个可拖动的圆，点一下展开成事件列表
 */
public class CircleFloatLayout extends FrameLayout {
    private final int touchSlop;
    private float lastX;
    private float lastY;
    /**
     * Total finger travel since the last down, summed as the absolute x change plus the absolute y
     * change of each move event.
     */
    private float movedDistance;

    public CircleFloatLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 48 dp converted to pixels, for example 144 px at density 3.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        TextView circle = new TextView(context);
        circle.setText("埋点");
        circle.setTextColor(Color.WHITE);
        circle.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xCC3C8CE7);
        circle.setBackground(bg);
        addView(circle, new LayoutParams(size, size));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true on down is what makes this view receive the following move and up
                // events.
                movedDistance = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                movedDistance += Math.abs(dx) + Math.abs(dy);
                FloatUtil.INSTANCE.updateViewPosition(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
                // Moves of 3 and 4 px give a travel of 7. If that is under the scaled touch slop,
                // the gesture counts as a tap; otherwise it was a drag and nothing switches.
                if (movedDistance < touchSlop) {
                    FloatUtil.INSTANCE.switchCircleAndRound(getContext(), false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
