/*
 * Generic RecyclerView adapter base that owns the item list and forwards row clicks to an
 * ItemClickListener. Subclasses create and fill their own holders, and click forwarding is
 * attached only when they call super.onBindViewHolder. Data is swapped in wholesale through
 * updateDataSet.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdatix.common.adapter.listener.ItemClickListener;
import com.qtshe.mobile.aop.track.click.ClickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected List<E> dataList = new ArrayList<>();
    protected ItemClickListener<E> itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull T holder, final int position) {
        // A new listener replaces the old one on every bind, so a recycled holder's click always
        // follows its latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                if (itemClickListener != null) {
                    // The item is looked up by the holder's adapter position at click time, while
                    // the second argument is the position captured when the row was bound.
                    itemClickListener.onClick(dataList.get(holder.getAdapterPosition()),position);
                }
            }
        });
    }


    /**
     * The list is emptied and notified, then refilled and notified again. dataSet must be
     * non-null, because addAll throws on null.
     */
    public void updateDataSet(List<E> dataSet) {
        dataList.clear();
        notifyDataSetChanged();
        dataList.addAll(dataSet);
        notifyDataSetChanged();
    }

    public void setOnItemClick(ItemClickListener<E> clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface OnItemClickListener<E> {
        void onClick(E data);
    }
}
