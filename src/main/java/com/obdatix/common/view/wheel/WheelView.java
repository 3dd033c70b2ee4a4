/*
 * Draws a vertical picker of adapter text rows, centered on the current item, and lets a finger
 * drag change that item. onTouchEvent adds the drag distance to offset and steps currentItem each
 * time offset passes half a row, and onDraw paints the rows around the center shifted by offset.
 * On up or cancel the offset drops to zero. Scroll listeners hear started on the first move of a
 * gesture and finished at its end. Until an adapter with items is set, nothing draws and touches
 * are not taken.
 */
package com.obdatix.common.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮：居中的一条为当前项，上下各显示 VISIBLE_SIDE 条。手指上下拖动换项，松手后停在最近的一条。
 */
public class WheelView extends View {
    /**
     * Rows shown above and below the center; with 2, the measured height is 5 rows, and drawing
     * covers 3 per side so a partly shifted row can slide in.
     */
    private static final int VISIBLE_SIDE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Row height in pixels, fixed at 36dp in the constructor; it sets both the row spacing and the
     * drag distance that changes the item.
     */
    private final int itemHeight;
    private WheelViewAdapter adapter;
    private int currentItem;
    private float lastY;
    /**
     * Pixel shift of all rows from rest, positive when dragged down; the move handler keeps it
     * within half a row while a neighbouring item exists, and up or cancel resets it to 0.
     */
    private float offset;
    /**
     * True from the first move of a gesture until up or cancel, so each gesture fires started and
     * finished at most once each.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A shorter new adapter pulls the selection to its last item; an empty or null adapter
        // leaves 0.
        if (currentItem >= getCount()) {
            currentItem = Math.max(0, getCount() - 1);
        }
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are ignored, which includes every index while there is no adapter or it
     * is empty.
     */
    public void setCurrentItem(int index) {
        if (index >= 0 && index < getCount()) {
            currentItem = index;
            offset = 0;
            invalidate();
        }
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 5 rows of height (2 * 2 + 1); resolveSize still lets the parent's spec limit
        // it.
        int height = itemHeight * (VISIBLE_SIDE * 2 + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        // (descent + ascent) / 2 is the middle of the glyphs relative to the baseline, a negative
        // number; subtracting it lowers the baseline so the text centers on the row's y.
        float textOffset = (paint.descent() + paint.ascent()) / 2f;
        for (int i = -VISIBLE_SIDE - 1; i <= VISIBLE_SIDE + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= getCount()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Example with itemHeight 36 and offset 10: the row below center (i = 1) centers at
            // centerY + 46.
            float y = centerY + i * itemHeight + offset - textOffset;
            canvas.drawText(String.valueOf(adapter.getItemText(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the view returns false and does not take the gesture.
        if (getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps the parent from intercepting, so the vertical drag stays with the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // 每拖过一条的高度就换一项，到头后不再移动
                while (offset > itemHeight / 2f && currentItem > 0) {
                    currentItem--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && currentItem < getCount() - 1) {
                    currentItem++;
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing drops the leftover offset, which is under half a row whenever a
                // neighbour exists, so the current item snaps back to center without animation.
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
