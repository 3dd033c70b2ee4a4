/*
 * Shows a single title row above the home list once a title bean is set, and nothing otherwise.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.AtHomeTitleBean;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

/**
 * 首页列表上方的标题行
 */
public class TitleAdapter extends DelegateAdapter.Adapter<TitleAdapter.TitleViewHolder> {
    private AtHomeTitleBean titleBean;

    /**
     * Passing null hides the row, because getItemCount then returns 0.
     */
    public void updateDataSet(AtHomeTitleBean titleBean) {
        this.titleBean = titleBean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        // titleBean is never null here: the item count is 0 whenever it is null, so no bind
        // happens.
        holder.titleView.setText(titleBean.getTitle());
    }

    @Override
    public int getItemCount() {
        return titleBean == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row has one fixed view type, so the single holder created for it is reused on every
        // rebind.
        return AtHomeJobFragment.TYPE_FORTY - 1;
    }

    /**
     * Looks up the title view once, when the holder is created.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }
}
