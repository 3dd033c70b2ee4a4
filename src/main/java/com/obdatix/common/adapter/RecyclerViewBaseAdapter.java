/*
 * Gives subclasses an initially empty mDataSet and a no-op bind. Item count and holder creation
 * are left to each subclass.
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的 RecyclerView 适配器基类
 */
public abstract class RecyclerViewBaseAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected List<T> mDataSet = new ArrayList<>();

    /**
     * Empty so subclasses override only the binding they need.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }
}
