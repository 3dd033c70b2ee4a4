/*
 * Wraps RecyclerView.Adapter so subclasses implement only the three methods ending in 2. Each
 * framework override forwards straight to its matching method. The adapter owns the item list
 * privately, and subclasses read it through getItemAt. getItemCount always reflects that list, so
 * setItems is the only way to change what is shown.
 */
package com.obdatix.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表的 Adapter 基类：数据放在 items，子类实现带 2 后缀的三个方法
 */
public abstract class BaseMultiTypeAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Private, so changes always go through setItems and its full refresh.
     */
    private final List<T> items = new ArrayList<>();

    public abstract VH onCreateViewHolder2(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder2(VH holder, int position);

    public abstract int getItemViewType2(int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder2(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType2(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Backed by ArrayList.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public T getItemAt(int position) {
        return items.get(position);
    }

    /**
     * 替换全部数据并刷新
     */
    public void setItems(List<T> list) {
        // The old items are dropped first, so a null argument leaves an empty list and the list
        // still refreshes.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
