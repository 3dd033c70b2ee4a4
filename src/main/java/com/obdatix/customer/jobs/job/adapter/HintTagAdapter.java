/*
 * Supplies HintDefaultEntity items to a FlowLayout tag view. Each call inflates a fresh tag view,
 * shows the entity's name, and shows the hot marker only when the entity's hot field is 1.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.HintDefaultEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HintTagAdapter extends TagAdapter<HintDefaultEntity> {
    public HintTagAdapter(List<HintDefaultEntity> datas) {
        super(datas);
    }
    @Override
    public View getView(FlowLayout parent, int position, HintDefaultEntity t) {
        // attachToRoot is false, so the FlowLayout supplies layout params without the view being
        // added to it here; a new holder is built on every call, with nothing reused.
        HintViewHolder viewHolder = new HintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.job_item_search_tag, parent, false));
        viewHolder.bindData(getItem(position));
        return viewHolder.itemView;
    }

    class HintViewHolder {
        View itemView;
        TextView hotView;
        TextView tagView;

        public HintViewHolder(View itemView) {
            this.itemView = itemView;
            hotView = itemView.findViewById(R.id.tvHot);
            tagView = itemView.findViewById(R.id.tvTag);
        }

        public void bindData(HintDefaultEntity hintDefaultEntity) {
            tagView.setText(hintDefaultEntity.name);
            // Any other hot value, including 0, hides the marker with GONE, so the marker takes no
            // space in the tag.
            if (hintDefaultEntity.hot == 1) {
                hotView.setVisibility(View.VISIBLE);
            } else {
                hotView.setVisibility(View.GONE);
            }
        }
    }
}
