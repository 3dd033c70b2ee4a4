/*
 * Callback that gives the clicked item together with its position.
 */
package com.obdatix.common.adapter.listener;

/**
 * 列表项点击：数据和位置
 */
public interface ItemClickListener<E> {
    void onClick(E data, int position);
}
