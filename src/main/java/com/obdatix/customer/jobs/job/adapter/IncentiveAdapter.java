/*
 * Shows one row in a vlayout list with the number from an IncentiveNumberResp formatted into the
 * jobs_incentive_number string. The row exists only while a response is held.
 * updateIncentiveNumber swaps the response and rebinds, and passing null hides the row.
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
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.IncentiveNumberResp;
import com.obdatix.customer.jobs.job.ui.AtHomeJobFragment;

import java.util.List;

/**
 * 首页极速赚钱模块：显示可做次数
 */
public class IncentiveAdapter extends DelegateAdapter.Adapter<IncentiveAdapter.IncentiveViewHolder> {
    private final List<JumpEntity> jumps;
    private IncentiveNumberResp incentiveNumber;

    public IncentiveAdapter(List<JumpEntity> jumps, IncentiveNumberResp incentiveNumber) {
        this.jumps = jumps;
        this.incentiveNumber = incentiveNumber;
    }

    public void updateIncentiveNumber(IncentiveNumberResp incentiveNumber) {
        this.incentiveNumber = incentiveNumber;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public IncentiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncentiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_incentive, parent, false));
    }

    @Override
    public void onBindViewHolder(IncentiveViewHolder holder, int position) {
        // Binding happens only when getItemCount is 1, that is when incentiveNumber is non-null,
        // so number is read directly.
        holder.contentView.setText(holder.itemView.getContext().getString(R.string.jobs_incentive_number, incentiveNumber.number));
    }

    @Override
    public int getItemCount() {
        // Zero rows until a response is given, in the constructor or through
        // updateIncentiveNumber.
        return incentiveNumber == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return AtHomeJobFragment.TYPE_THIRTY_FIVE;
    }

    static class IncentiveViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        IncentiveViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
