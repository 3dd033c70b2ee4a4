/*
 * One row of the helper tool list, showing a single tool name per item.
 */
package com.obdatix.common.dataengine.dev.floatgather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obdatix.common.R;
import com.obdatix.common.commonadapter.base.ItemViewHolder;

/**
 * 助手工具列表的一行：工具名
 */
public class HelperItemHolder extends ItemViewHolder<String> {

    public HelperItemHolder(Context context, ViewGroup parent) {
        // Inflates with the parent for layout params but does not attach, leaving attachment to
        // the list itself.
        super(LayoutInflater.from(context).inflate(R.layout.common_item_helper_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(String data, int position) {
        setText(R.id.tv_tool_name, data);
    }
}
