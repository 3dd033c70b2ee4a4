/*
 * Holds task entries for a RecyclerView, either replaced by setList or extended by append, and
 * binds each with the current tracking position. A visible flag, set by the owner through
 * setVisible, decides whether a holder attached to the window gets onPageResume. Holders scrolled
 * into view while the page is visible are resumed; others are not.
 */
package com.galrarel.customer.signin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.viewholder.WoWanTaskViewHolder;
import com.obdatix.common.entity.TrackPositionIdEntity;

import java.util.ArrayList;
import java.util.List;

public class WoWanTaskAdapter extends RecyclerView.Adapter<WoWanTaskViewHolder> {

    private List<WoWanTaskEntity> items;
    private TrackPositionIdEntity trackPositionId;
    private boolean visible = false;

    public WoWanTaskAdapter(TrackPositionIdEntity trackPositionId) {
        this.trackPositionId = trackPositionId;
    }

    /**
     * Keeps the caller's list object itself, so a later append adds to that same list.
     */
    public void setList(List<WoWanTaskEntity> list) {
        items = list;
        notifyDataSetChanged();
    }

    public void append(List<WoWanTaskEntity> list) {
        // Null or empty input is a no-op. Otherwise only the new range is announced: appending 5
        // items to 10 notifies an insert at position 10 with a count of 5.
        if (list == null || list.size() == 0) {
            return;
        }
        // Covers append before any setList, or after setList(null).
        if (items == null) {
            items = new ArrayList<>();
        }
        int positionStart = items.size();
        items.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    @Override
    public WoWanTaskViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return WoWanTaskViewHolder.newInstance(viewGroup);
    }

    @Override
    public void onViewAttachedToWindow(WoWanTaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Holders attached while the page is hidden are not resumed here.
        if (holder != null && visible) {
            holder.onPageResume();
        }
    }

    @Override
    public void onBindViewHolder(WoWanTaskViewHolder woWanTaskViewHolder, int i) {
        woWanTaskViewHolder.bindViewToData(items.get(i), i, trackPositionId);
    }

    /**
     * 更新页面上报对象
     */
    public void setTrackPositionIdEntity(TrackPositionIdEntity entity) {
        // Does not rebind, so rows already bound keep the old entity until they are bound again.
        trackPositionId = entity;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setVisible(boolean visible){
        this.visible = visible;
    }

}
