/*
 * Binds work entries to rows inflated from item_recommend_work and reports an exposure statistic
 * each time a row attaches to the window. Rendering goes through WorkViewHolder.render with the
 * row position. Exposure uses trackPositionIdEntity, which must be set before rows attach, or no
 * statistic is sent.
 */
package com.obdatix.customer.jobs.homepage.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.holder.WorkViewHolder;
import com.obdatix.customer.jobs.job.adapter.BaseRecyclerAdapter;

/**
 * 推荐弹窗里的兼职行（提现金额排名）
 */
public class WorkAdapter extends BaseRecyclerAdapter<WorkEntity, WorkViewHolder> {
    /**
     * Tracking position for exposure statistics; while it is null, attaching rows reports nothing.
     */
    private TrackPositionIdEntity trackPositionIdEntity;

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @Override
    public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WorkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WorkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(dataList.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull WorkViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // getAdapterPosition can be -1 while layout is pending, and the list may have shrunk, so
        // both bounds are checked; the reported position is 1-based, so row 0 reports 1.
        if (trackPositionIdEntity != null && position >= 0 && position < dataList.size()) {
            StatisticUtils.statisticPartimeJobNewEventActionP(trackPositionIdEntity, position + 1, dataList.get(position).getPartJobId());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
