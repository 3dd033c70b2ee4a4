/*
 * Supplies the wheel's item count and the text for each index from 0 to count minus one.
 */
package com.obdatix.common.view.wheel;

/**
 * 滚轮的数据：条数和每一条的文字。
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
