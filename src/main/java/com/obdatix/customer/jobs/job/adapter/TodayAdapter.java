/*
 * Wraps the whole today list in a single section item. When the response has resources, one row
 * holds a vertical RecyclerView. Each bind gives that list a fresh AtHomeFirstItemAdapter, filled
 * with those resources and with the listener set on this adapter. The listener receives both the
 * jump entry and the inner row's holder.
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
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.TodayResp;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

/**
 * 首页今日热门（模块 1003）：一个区块，内含各行兼职
 */
public class TodayAdapter extends DelegateAdapter.Adapter<TodayAdapter.TodayViewHolder> {
    private TodayResp todayResp;
    private TodayClickListener listener;

    public void updateDataSet(TodayResp todayResp) {
        this.todayResp = todayResp;
        notifyDataSetChanged();
    }

    /**
     * Only onBindViewHolder reads the listener, so setting it after the row is bound has no effect
     * until the next updateDataSet triggers a rebind.
     */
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
        // Creating a new inner adapter on every bind means each refresh rebuilds the inner list
        // from todayResp.resources.
        AtHomeFirstItemAdapter itemAdapter = new AtHomeFirstItemAdapter(holder.itemView.getContext());
        itemAdapter.setOnTodayClickListener(listener);
        itemAdapter.updateDataSet(todayResp.resources);
        holder.listView.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        // The count is zero when the response or its resources are null or empty, which also keeps
        // onBindViewHolder from reading a missing response.
        return todayResp == null || todayResp.resources == null || todayResp.resources.isEmpty() ? 0 : 1;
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
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            listView.setNestedScrollingEnabled(false);
        }
    }

    public interface TodayClickListener {
        void onClick(JumpEntity todayJump, AtHomeFirstItemAdapter.ItemViewHolder viewHolder);

        void onBtClick(JumpEntity todayJump, AtHomeFirstItemAdapter.ItemViewHolder viewHolder);
    }
}
