/*
 * Holder for a header or footer View that binds no data; its View is passed in already built.
 */
package com.obdatix.common.commonadapter.dataEngine;

import android.view.View;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

/**
 * 头部/尾部布局的 Holder，不绑定数据
 */
public class HeaderFooterViewHolder extends ItemViewHolder<Object> {

    public HeaderFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}
