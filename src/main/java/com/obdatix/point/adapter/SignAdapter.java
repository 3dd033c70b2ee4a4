/*
 * Binds sign-in days to a grid, with one TextView per day showing day and coin text on a signed or
 * unsigned background. updateDataSet replaces the held list and redraws everything.
 * getItemViewType returns how many cells a day spans, and both types inflate the same layout.
 */
package com.obdatix.point.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.point.R;
import com.obdatix.point.entity.SignDayVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 七天签到日历，一行四格；最后一天占两格，类型值即所占格数
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.DayHolder> {

    /**
     * The adapter's own copy, so changes to the caller's list do not show until updateDataSet runs
     * again.
     */
    private final List<SignDayVo> days = new ArrayList<>();

    public void updateDataSet(List<SignDayVo> list) {
        days.clear();
        if (list != null) {
            days.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a last item that ends a row of three spans 2. With 7 days, 7 % 4 is 3, so day 7
        // takes two cells and fills the second row of four. With 8 days, every item spans 1.
        return position == days.size() - 1 && days.size() % 4 == 3 ? 2 : 1;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.point_item_sign_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        SignDayVo day = days.get(position);
        holder.dayView.setText(holder.dayView.getContext().getString(R.string.point_sign_day, day.getDay(), day.getCoin()));
        holder.dayView.setBackgroundResource(day.isSigned() ? R.drawable.point_sign_day_done : R.drawable.point_sign_day_todo);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    static class DayHolder extends RecyclerView.ViewHolder {
        final TextView dayView;

        DayHolder(TextView itemView) {
            super(itemView);
            dayView = itemView;
        }
    }
}
