/*
 * Feeds a five-column grid section of a vlayout DelegateAdapter from a list of jump entries.
 * updateDataSet replaces the entries, and each cell is a JumpItemViewHolder built with the shared
 * track position, rendered with its column data and shown whenever it is attached.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.holder.JumpItemViewHolder;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页金刚位（模块 1008），一行最多 5 个
 */
public class NewResAdapter extends DelegateAdapter.Adapter<JumpItemViewHolder> {
    /**
     * The same constant sets the grid width and the column index passed to each holder, so the two
     * always agree.
     */
    private static final int MAX_COLUMNS = 5;
    private final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1001L, 1008L);
    private final List<JumpEntity> data = new ArrayList<>();

    /**
     * The adapter's own list is refilled rather than replaced, so the list returned by getData
     * stays the same object; a null argument just empties the grid.
     */
    public void updateDataSet(List<JumpEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<JumpEntity> getData() {
        return data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new GridLayoutHelper(MAX_COLUMNS);
    }

    @Override
    public JumpItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JumpItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jump, parent, false), trackPosition);
    }

    @Override
    public void onBindViewHolder(JumpItemViewHolder holder, int position) {
        // Passes the column within the row and the width of a full row. With 3 items, position 2
        // gets column 2 of 3; with 7 items, position 6 gets column 1 of 5.
        holder.render(data.get(position), position % MAX_COLUMNS, Math.min(data.size(), MAX_COLUMNS));
    }

    @Override
    public void onViewAttachedToWindow(JumpItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, not once per item, so it repeats each time the cell scrolls back
        // into view.
        holder.show();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return AtHomeJobFragment.TYPE_FIFTEEN;
    }
}
