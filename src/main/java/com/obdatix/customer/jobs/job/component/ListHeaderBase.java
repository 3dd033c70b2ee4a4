/*
 * Gives subclasses a context and an inflater created from it once, for building the header that
 * attachHeader adds to a ListView.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;

/**
 * ListView 头部的基类：子类把数据对应的头部加到 ListView 上
 */
public abstract class ListHeaderBase<T> {
    protected Context context;
    protected LayoutInflater inflater;

    public ListHeaderBase(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract void attachHeader(T data, ListView listView);
}
