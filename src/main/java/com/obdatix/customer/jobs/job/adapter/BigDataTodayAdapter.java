/*
 * Shows one row that holds a nested vertical RecyclerView of works inside a vlayout list.
 * updateDataSet copies the works and rebinds. Each bind builds a fresh
 * AtHomeFirstItemBigDataAdapter, gives it the click listener and the works, and attaches it to the
 * nested list. The listener must be set before binding to reach the inner rows.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页今日热门的大数据推荐版（模块 1124）
 */
public class BigDataTodayAdapter extends DelegateAdapter.Adapter<BigDataTodayAdapter.TodayViewHolder> {
    /**
     * Own copy of the works; a null list leaves it empty, which hides the row.
     */
    private final List<WorkEntity> works = new ArrayList<>();
    private TodayClickListener listener;

    public void updateDataSet(List<WorkEntity> list) {
        works.clear();
        if (list != null) {
            works.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnTodayClickListener(TodayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TodayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_today, parent, false));
    }

    @Override
    public void onBindViewHolder(TodayViewHolder holder, int position) {
        // A new inner adapter on every bind picks up the current works and listener; a listener
        // set after binding reaches the rows only on the next bind.
        AtHomeFirstItemBigDataAdapter itemAdapter = new AtHomeFirstItemBigDataAdapter(holder.itemView.getContext());
        itemAdapter.setOnTodayClickListener(listener);
        itemAdapter.updateDataSet(works);
        holder.listView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        // One row when there are works, none when the list is empty.
        return works.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AtHomeJobFragment.todayKey;
    }

    static class TodayViewHolder extends RecyclerView.ViewHolder {
        RecyclerView listView;

        TodayViewHolder(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.recycler_view);
            listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Nested scrolling is off, so the inner list does not take part in nested scrolling
            // with the outer list.
            listView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Two click paths per row, the row itself and its button, each given the work and the inner
     * view holder.
     */
    public interface TodayClickListener {
        void onClick(WorkEntity todayWork, AtHomeFirstItemBigDataAdapter.BigDataItemViewHolder viewHolder);

        void onBtClick(WorkEntity todayWork, AtHomeFirstItemBigDataAdapter.BigDataItemViewHolder viewHolder);
    }
}
