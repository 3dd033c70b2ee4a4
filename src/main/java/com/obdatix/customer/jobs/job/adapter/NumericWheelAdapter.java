/*
 * Serves a list of strings to a wheel view by count and index; the constructor also keeps a
 * current item and two text sizes.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;

import com.obdatix.common.view.wheel.WheelViewAdapter;

import java.util.ArrayList;

/**
 * 日期滚轮的数据：一组文字，记下当前项与文字大小
 */
public class NumericWheelAdapter implements WheelViewAdapter {
    private final ArrayList<String> items;
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;

    public NumericWheelAdapter(Context context, ArrayList<String> items, int currentItem, int maxTextSize, int minTextSize) {
        this.items = items;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Any index outside 0 to size minus 1 returns null instead of throwing
        // IndexOutOfBoundsException.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
