/*
 * Shows a single banner row built from JumpEntity entries in a vlayout DelegateAdapter list.
 * updateDataSet copies the list and rebinds. Binding hands the banner view, entries and tracking
 * position to JumpBannerHelper and starts auto-turning when there is more than one entry. The last
 * bound banner is kept so cancelTimer can stop its turning.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.JumpBannerHelper;
import com.obdatix.common.view.convenientbanner.ConvenientBanner;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.homepage.component.view.HomeComponentView;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部 banner（模块 1077），自动轮播
 */
public class AtHomeHeadAdapter extends DelegateAdapter.Adapter<AtHomeHeadAdapter.BannerViewHolder> {
    private final RecyclerView.RecycledViewPool viewPool;
    private final HomeComponentView componentView;
    private final TrackPositionIdEntity trackPosition;
    /**
     * Own copy of the entries, so later changes to the caller's list don't reach the banner until
     * updateDataSet runs again.
     */
    private final List<JumpEntity> jumps = new ArrayList<>();
    /**
     * The banner of the most recent bind; null until the first bind, which makes cancelTimer a
     * no-op before then.
     */
    private ConvenientBanner<JumpEntity> banner;

    public AtHomeHeadAdapter(RecyclerView.RecycledViewPool viewPool, HomeComponentView componentView, TrackPositionIdEntity trackPosition) {
        this.viewPool = viewPool;
        this.componentView = componentView;
        this.trackPosition = trackPosition;
    }

    /**
     * A null list clears the banner, and the row then disappears because getItemCount returns 0.
     */
    public void updateDataSet(List<JumpEntity> list) {
        jumps.clear();
        if (list != null) {
            jumps.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void cancelTimer() {
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // Stops the previously bound banner first, so a rebind never leaves two banners turning.
        cancelTimer();
        banner = holder.banner;
        new JumpBannerHelper(banner, jumps, trackPosition);
        // A single entry stays still; zero entries never bind, because the row count is then 0.
        if (jumps.size() > 1) {
            banner.startTurning();
        }
    }

    @Override
    public int getItemCount() {
        // The whole banner is one item: one row when there are entries, none when empty.
        return jumps.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AtHomeJobFragment.TYPE_TEN;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ConvenientBanner<JumpEntity> banner;

        /**
         * The layout's banner view is cast to the JumpEntity-typed banner; the generic parameter
         * can't be checked at runtime.
         */
        @SuppressWarnings("unchecked")
        BannerViewHolder(View itemView) {
            super(itemView);
            banner = (ConvenientBanner<JumpEntity>) itemView.findViewById(R.id.banner);
        }
    }
}
