/*
 * Keeps one list of items that subclasses read from dataList and bind. The list is replaced only
 * through updateDataSet, which refreshes the whole list. getItemCount is not defined here, so each
 * subclass supplies it, usually from dataList.size().
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一数据列表的 Adapter 基类，数据在 dataList
 */
public abstract class BaseDataAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected List<T> dataList = new ArrayList<>();

    /**
     * Left empty so subclasses override only the binding they need.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's list. A null
     * argument clears everything, so the list becomes empty rather than failing.
     */
    public void updateDataSet(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
