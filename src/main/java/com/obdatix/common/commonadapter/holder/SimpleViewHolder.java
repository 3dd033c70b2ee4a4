/*
 * Holder that wraps an existing View, such as an empty or load-more layout, and binds no data.
 */
package com.obdatix.common.commonadapter.holder;

import android.view.View;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

/**
 * 只承载一个 View 的 Holder（空布局、加载更多），不绑定数据
 */
public class SimpleViewHolder extends ItemViewHolder<Object> {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}
