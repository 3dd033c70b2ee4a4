/*
 * Backs a RecyclerView grid of JumpEntity items. setItems copies the given list into the adapter's
 * own list. Each bound cell shows the entity's title and loads its image through ImageLoaders. A
 * tap forwards the entity and its position to the listener set with setItemClick, whose type comes
 * from RecommendListAdapter.
 */
package com.galrarel.customer.signin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.obdatix.common.route.entity.JumpEntity;
import com.qtshe.qimageloader.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到页配置宫格（1067 模块）
 */
public class RecommendGridAdapter extends RecyclerView.Adapter<RecommendGridAdapter.GridViewHolder> {
    /**
     * The adapter owns this list, and it is never null, so getItemCount returns 0 before setItems
     * is called.
     */
    private final List<JumpEntity> items = new ArrayList<>();
    private RecommendListAdapter.RecommendItemClickListener itemClick;

    /**
     * Replaces the contents, and a null list leaves the grid empty. The adapter is not notified
     * here, so the caller refreshes the RecyclerView afterwards.
     */
    public void setItems(List<JumpEntity> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setItemClick(RecommendListAdapter.RecommendItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_grid_child, parent, false));
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        final JumpEntity entity = items.get(position);
        holder.title.setText(entity.title);
        ImageLoaders.getLoader().displayImage(holder.image, entity.image);
        // A new listener is made on every bind and keeps that bind's position. itemClick is read
        // at click time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.categoryListItemClick(entity, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        GridViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.grid_image_im);
            title = itemView.findViewById(R.id.grid_title_tv);
        }
    }
}
