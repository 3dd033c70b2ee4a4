/*
 * Adds one footer row to a vlayout list showing either the loading text or the end-of-list text.
 * setEnd switches between them and rebinds. The row is always present.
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
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

/**
 * 列表底部：加载中 / 没有更多了
 */
public class EndAdapter extends DelegateAdapter.Adapter<EndAdapter.EndViewHolder> {
    /**
     * False until setEnd(true), so a new footer shows the loading text.
     */
    private boolean isEnd;

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public EndViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EndViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_end, parent, false));
    }

    @Override
    public void onBindViewHolder(EndViewHolder holder, int position) {
        holder.endText.setText(isEnd ? R.string.jobs_list_end : R.string.jobs_list_loading);
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list's state.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type is AtHomeJobFragment.TYPE_FORTY_ONE plus one, not a named constant of its own.
        return AtHomeJobFragment.TYPE_FORTY_ONE + 1;
    }

    static class EndViewHolder extends RecyclerView.ViewHolder {
        TextView endText;

        EndViewHolder(View itemView) {
            super(itemView);
            endText = itemView.findViewById(R.id.tv_end);
        }
    }
}
