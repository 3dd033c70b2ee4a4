/*
 * Shows a row of task categories with one selected at a time, starting with the first. A single
 * click listener, built in the constructor, is shared by every holder. It reads the position from
 * the clicked view's tag, stores it as selectedIndex, notifies the TaskTypeChangeListener, rebinds
 * all rows so the highlight moves, and reports a click statistic. Binding compares each position
 * with selectedIndex to decide which row is drawn as selected.
 */
package com.galrarel.customer.signin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galrarel.customer.signin.entity.TaskTypeEntity;
import com.galrarel.customer.signin.viewholder.WoWanTaskTypeViewHolder;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;

import java.util.List;

public class TaskTypeAdapter extends RecyclerView.Adapter<WoWanTaskTypeViewHolder> {
    private List<TaskTypeEntity> types;
    private int selectedIndex = 0;
    private View.OnClickListener clickListener;
    private TaskTypeChangeListener listener;
    private TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(2031L, 1003L);

    public TaskTypeAdapter(List<TaskTypeEntity> types) {
        this.types = types;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                // A view without an Integer tag is ignored: nothing changes and nothing is
                // reported.
                if (object instanceof Integer) {
                    selectedIndex = (int) object;
                    if (listener != null) {
                        listener.onChange(selectedIndex);
                    }
                    // After rebinding, the click is reported with a 1-based index, so the first
                    // category reports 1.
                    notifyDataSetChanged();
                    //APP渥玩端【任务分类】点击上报
                    StatisticUtils.statisticTaskEventActionC(trackPositionId,selectedIndex + 1,0);
                }
            }
        };
    }

    @Override
    public WoWanTaskTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return WoWanTaskTypeViewHolder.newInstance(parent);
    }

    @Override
    public void onBindViewHolder(WoWanTaskTypeViewHolder holder, final int position) {
        // The list is held as given, so changes made to it elsewhere appear on the next rebind.
        holder.bindDataToView(types.get(position).getTypename(), selectedIndex == position, position);
        holder.setOnItemClickListener(clickListener, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return types == null ? 0 : types.size();
    }

    public void setCheckedChangeListener(TaskTypeChangeListener listener) {
        this.listener = listener;
    }

    public interface TaskTypeChangeListener {
        void onChange(int position);
    }

}
