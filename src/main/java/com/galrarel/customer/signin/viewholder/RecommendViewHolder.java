/*
 * Hosts a nested two-column grid of recommended jump entities inside one row of an outer list. The
 * constructor wires the grid's decoration, layout manager and adapter once. After that, render
 * swaps in a new list and redraws it, and setItemClick passes the listener straight to the grid
 * adapter.
 */
package com.galrarel.customer.signin.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrarel.customer.signin.adapter.RecommendGridAdapter;
import com.galrarel.customer.signin.adapter.RecommendListAdapter;
import com.galrarel.customer.signin.widget.SignGridItemDecoration;
import com.galrarel.signin.R;
import com.obdatix.common.route.entity.JumpEntity;

import java.util.List;

public class RecommendViewHolder extends RecyclerView.ViewHolder {

    private RecommendGridAdapter adapter;
    private RecyclerView recyclerView;

    public RecommendViewHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_grid);
        adapter = new RecommendGridAdapter();
        recyclerView.addItemDecoration(new SignGridItemDecoration(itemView.getContext()));
        // Vertical scrolling is turned off, so the grid never scrolls by itself and vertical drags
        // are left to the enclosing list.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void render(List<JumpEntity> items) {
        adapter.setItems(items);
        // A full refresh is used because the whole item list is replaced.
        adapter.notifyDataSetChanged();
    }

    public void setItemClick(RecommendListAdapter.RecommendItemClickListener onItemClickListener) {
        adapter.setItemClick(onItemClickListener);
    }
}
