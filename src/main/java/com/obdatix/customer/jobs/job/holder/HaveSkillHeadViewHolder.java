/*
 * Header row of the have-skill list: it inflates its layout, makes the filter view visible and
 * exposes the icon's measured height as the filter's vertical offset.
 */
package com.obdatix.customer.jobs.job.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.component.FilterView;

public class HaveSkillHeadViewHolder extends RecyclerView.ViewHolder {
    private FilterView filterView;
    private ImageView icon;

    public static HaveSkillHeadViewHolder createHaveSkillHeadViewHolder(Context context, ViewGroup parent) {
        // Passing the parent gives correct layout params, while attachToRoot false leaves
        // attaching to RecyclerView.
        return new HaveSkillHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item_have_skill_head, parent, false));
    }

    public HaveSkillHeadViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_img);
        filterView = itemView.findViewById(R.id.real_filterView);
        filterView.setVisibility(View.VISIBLE);
    }

    public int getFilterViewY() {
        // This is 0 until the header has been measured, so read it only after layout.
        return icon.getMeasuredHeight();
    }

}
