/*
 * Base page holder. initView runs inside this constructor, before subclass field initializers run,
 * so fields assigned in initView must not also have initializers.
 */
package com.obdatix.common.view.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 轮播图的一页，构造时调用 initView 绑定控件。
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
