/*
 * Placeholder holder that always wraps a new empty FrameLayout. The parent argument is unused, and
 * the constructor shape matches reflective (Context, ViewGroup) creation.
 */
package com.obdatix.common.commonadapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

/**
 * 特殊类型的占位 Holder：空的容器，不绑定数据
 */
public class CustomViewHolder extends ItemViewHolder<Object> {

    public CustomViewHolder(Context context, ViewGroup parent) {
        super(new FrameLayout(context));
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
    }
}
