/*
 * Base for vlayout section adapters. It keeps its own copy of the data, and the item count always
 * equals that copy's size. Subclasses supply the layout helper and holder creation.
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout 分区适配器的基类：保存数据，子类给出布局方式和 ViewHolder
 */
public abstract class RecyclerViewBaseDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    protected List<T> mDataSet = new ArrayList<>();

    /**
     * Replaces the contents rather than the list reference. Null clears the data, and the whole
     * section refreshes.
     */
    public void updateDataSet(List<T> dataSet) {
        mDataSet.clear();
        if (dataSet != null) {
            mDataSet.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * No-op default; subclasses bind their own rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
