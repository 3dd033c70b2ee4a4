/*
 * Shows similar-job recommendations as RecyclerView rows, one per RecommendWorkEntity in the
 * dataList inherited from BaseRecyclerAdapter. onCreateViewHolder inflates a row and finds its
 * four text views once. onBindViewHolder runs the base class's binding first, then render fills
 * the title, date, location and salary.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.RecommendWorkEntity;
import com.obdatix.common.util.StringUtils;
import com.obdatix.customer.jobs.R;

public class SimilarJobAdapter extends BaseRecyclerAdapter<RecommendWorkEntity, SimilarJobAdapter.SimilarJobViewHolder> {

    @Override
    public SimilarJobViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_similarity_job, parent, false);
        return new SimilarJobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimilarJobViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The row's entity is read from dataList by the same position the base binding received.
        holder.render(dataList.get(position));
    }


    @Override
    public int getItemCount() {
        // The row count comes straight from dataList, the list onBindViewHolder reads by position.
        return dataList.size();
    }

    public class SimilarJobViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView timeText;
        private TextView locationText;
        private TextView valueText;


        public SimilarJobViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            timeText = itemView.findViewById(R.id.time);
            locationText = itemView.findViewById(R.id.location);
            valueText = itemView.findViewById(R.id.value);
        }

        public void render(RecommendWorkEntity workEntity) {
            titleText.setText(workEntity.title);
            timeText.setText(workEntity.jobDate);
            // The location is the building text, followed by "/" and the distance only when a
            // distance is present. For building "Tower A" and distance "500m" it reads "Tower
            // A/500m".
            boolean isDistance = !TextUtils.isEmpty(workEntity.distance);
            if (isDistance) {
                locationText.setText(StringUtils.getNoNullString(workEntity.addressBuilding) +
                        "/" + workEntity.distance);
            } else {
                locationText.setText(StringUtils.getNoNullString(workEntity.addressBuilding));
            }
            valueText.setText(workEntity.salary);
        }
    }
}
