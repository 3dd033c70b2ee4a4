/*
 * Shows one image-and-title row per jump entry in a vlayout linear section and sends tracking
 * events for one shared track position. Binding records the holder's position, sets the image and
 * title, and attaches a click handler that jumps and logs a click. Attaching the view to the
 * window logs an exposure for the recorded position. Both event kinds use 1-based positions, so
 * the first row reports 1.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qimageloader.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页资源位（模块 1078），每行一张图
 */
public class ResAdapter extends DelegateAdapter.Adapter<ResAdapter.ResViewHolder> {
    private final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1001L, 1078L);
    private final List<JumpEntity> data = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list; null leaves the list empty.
     */
    public void updateDataSet(List<JumpEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ResViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_res, parent, false));
    }

    @Override
    public void onBindViewHolder(ResViewHolder holder, final int position) {
        final JumpEntity entity = data.get(position);
        // Recorded because onViewAttachedToWindow receives only the holder and must find the
        // matching entry again.
        holder.position = position;
        holder.titleView.setText(entity.title);
        ImageLoaders.getLoader().displayImage(holder.imageView, entity.image);
        // The listener captures this bind's entity and position, and a rebind replaces it, so a
        // recycled row never reports its earlier entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                JumpUtil.jump(v.getContext(), entity);
                StatisticUtils.statisticNewEventActionC(trackPosition, position + 1, entity);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(ResViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The list may have been replaced by a shorter one after this holder was bound, so an
        // out-of-range position is skipped instead of throwing; the exposure is logged on every
        // attach, not once per item.
        if (holder.position < data.size()) {
            StatisticUtils.statisticNewEventActionP(trackPosition, holder.position + 1, data.get(holder.position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return AtHomeJobFragment.resKey;
    }

    static class ResViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        int position;

        ResViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
