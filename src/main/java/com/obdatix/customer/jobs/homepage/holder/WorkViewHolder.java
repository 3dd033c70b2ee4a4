/*
 * Binds one WorkEntity to a list row. The row shows the title, the salary, a rank line with a
 * badge for the first three positions, and the entity's labels as tags.
 */
package com.obdatix.customer.jobs.homepage.holder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.g.f;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.customer.jobs.R;

public class WorkViewHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView contentView;
    private TextView priceView;
    private TagSingleLayout tagLayout;


    public WorkViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        contentView = itemView.findViewById(R.id.content);
        priceView = itemView.findViewById(R.id.price);
        tagLayout = itemView.findViewById(R.id.tmlTags);
    }

    /**
     * A null entity returns early and leaves whatever the recycled row last showed.
     */
    public void render(WorkEntity workEntity, int position) {
        if (workEntity == null) {
            return;
        }
        titleView.setText(workEntity.getTitle());
        priceView.setText(workEntity.getSalary());
        Drawable drawable = null;
        // Only positions 0, 1 and 2 get a badge; later positions keep drawable null.
        if (position == 0) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.numb_one);
        } else if (position == 1) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.numb_tow);
        } else if (position == 2) {
            drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.numb_three);
        }

        // setCompoundDrawables draws using the drawable's bounds, so without intrinsic bounds the
        // badge would have zero size.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        // Passing null for positions past 2 clears a badge left over from an earlier binding of
        // this view.
        contentView.setCompoundDrawables(drawable, null, null, null);
        contentView.setCompoundDrawablePadding(f.dip2px(itemView.getContext(), 4f));
        // Zero-based position becomes a one-based rank: position 0 shows top1, position 4 shows
        // top5.
        String content = "提现金额top" +(position + 1);
        contentView.setText(content);
        // Both branches set visibility, so a reused row never keeps the tags of a previous entity.
        if (CollectionUtils.isNotEmpty(workEntity.labels)) {
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout.setTagDatas(workEntity.labels);
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }
}
