/*
 * Expanded form of the floating trace window: a translucent panel with a title bar and a scrolling
 * list of tracked events. Dragging the title moves the window through
 * FloatUtil.updateViewPosition. A plain click on the title calls FloatUtil.switchCircleAndRound
 * with true. setAdapterDatas only adds rows, so the list grows with every batch.
 */
package com.obdatix.common.dataengine.dev.floatgather;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qtshe.qtracker.entity.EventEntity;

import java.util.List;

/**
 * 埋点悬浮窗的展开形态：列出收到的埋点事件，拖动标题移动，点“收起”回到圆形
 */
public class FloatLayout extends FrameLayout {
    private final LinearLayout eventList;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    /**
     * Latched true once the finger has moved past the touch slop from the down point, and cleared
     * on the next down.
     */
    private boolean dragged;

    public FloatLayout(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xCC000000);

        TextView title = new TextView(context);
        title.setText("埋点数据（拖动移动，点击收起）");
        title.setTextColor(Color.WHITE);
        int padding = (int) (8 * density);
        title.setPadding(padding, padding, padding, padding);
        // The touch listener runs before the title's own touch handling. Its return value decides
        // whether the click listener below still fires.
        title.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTitleTouch(event);
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatUtil.INSTANCE.switchCircleAndRound(getContext(), true);
            }
        });
        root.addView(title);

        ScrollView scrollView = new ScrollView(context);
        eventList = new LinearLayout(context);
        eventList.setOrientation(LinearLayout.VERTICAL);
        eventList.setPadding(padding, 0, padding, padding);
        scrollView.addView(eventList);
        // The list area is fixed at 260 by 300 dp, and longer lists scroll inside it.
        root.addView(scrollView, new LinearLayout.LayoutParams((int) (260 * density), (int) (300 * density)));
        addView(root);
    }

    /**
     * 新的一批事件排在最前
     */
    public void setAdapterDatas(List<EventEntity> datas) {
        for (int i = 0; i < datas.size(); i++) {
            EventEntity entity = datas.get(i);
            TextView item = new TextView(getContext());
            item.setTextColor(Color.WHITE);
            item.setTextSize(12);
            item.setText("type:" + entity.eventType + " pos:" + entity.getPositionId()
                    + " biz:" + entity.businessType + "/" + entity.businessId);
            // Inserting at index i keeps each batch in its own order, ahead of older rows. For
            // example, rows A, B plus a batch C, D give C, D, A, B.
            eventList.addView(item, i);
        }
    }

    /**
     * Down and move return false so the title keeps tracking the gesture for a click. Up returns
     * true only after a drag, which swallows the click.
     */
    private boolean onTitleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                downX = lastX;
                downY = lastY;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragged) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    dragged = Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                }
                // Moves the window by the change since the previous event, even before the slop
                // has been passed.
                FloatUtil.INSTANCE.updateViewPosition(event.getRawX() - lastX, event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                return dragged;
            default:
                break;
        }
        return false;
    }
}
