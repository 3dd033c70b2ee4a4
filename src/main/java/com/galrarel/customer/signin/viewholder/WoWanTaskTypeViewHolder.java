/*
 * Draws one entry of a task-type tab list. A selected entry gets a white background, a visible
 * selection bar and bold black text; any other entry gets a transparent background, a hidden bar
 * and regular grey text. The bound index is stored one-based and reported with a fixed tracking
 * position as an exposure event when the page resumes. Clicks go to a shared listener that reads
 * the row's position from the item view's tag.
 */
package com.galrarel.customer.signin.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrarel.signin.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;

public class WoWanTaskTypeViewHolder extends RecyclerView.ViewHolder {

    private TextView typeView;
    private View selectedView;

    /**
     * Inflates against the parent for layout params but does not attach, leaving attachment to the
     * RecyclerView.
     */
    public static WoWanTaskTypeViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_ww_item_task_type_layout, parent, false);
        return new WoWanTaskTypeViewHolder(view);
    }

    public WoWanTaskTypeViewHolder(View view) {
        super(view);
        typeView = view.findViewById(R.id.tv_type);
        selectedView = view.findViewById(R.id.view_selected);
    }

    TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(2031L, 1003L);
    private int position;
    /**
     * Every visual property is set in both branches, so a rebound holder shows only the current
     * selection state.
     */
    public void bindDataToView(String datum, boolean isSelected, int position1){
        // Index 0 is stored as 1.
        position = position1 +1;
        typeView.setText(datum);
        if(isSelected) {
            itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            selectedView.setVisibility(View.VISIBLE);
            typeView.setTextColor(Color.parseColor("#000000"));
            typeView.setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            selectedView.setVisibility(View.GONE);
            typeView.setTextColor(Color.parseColor("#6C6C6C"));
            typeView.setTypeface(Typeface.DEFAULT);
            itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * The position is stored as the tag so one listener can serve every row and tell which one was
     * tapped.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener, int position) {
        itemView.setTag(position);
        itemView.setOnClickListener(onItemClickListener);
    }

    /**
     * Reports the position from the last bindDataToView, or 0 before any bind.
     */
    public void onPageResume() {
        StatisticUtils.statisticTaskEventActionP(trackPosition, position, 0);
    }
}
