/*
 * Binds TaskBean rows showing the title and ticket description, and sends tracking events for
 * them. An exposure is sent from onBindViewHolder only while setIsVisiable(true) is in effect and
 * a TrackPositionIdEntity is set. A click sends a click event when the entity is set, then routes
 * to the task detail by taskBaseId. Both events use 1-based positions.
 */
package com.obdatix.customer.task.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.AppRouter;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;

import java.util.List;

/**
 * 日常小任务列表；可见时为每行记一次曝光，点击进入任务详情
 */
public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.Holder> {
    private final Activity activity;
    private List<TaskBean> data;
    private final int type;
    private boolean isVisiable;
    private TrackPositionIdEntity trackPositionIdEntity;

    public DailyTaskAdapter(Activity activity, List<TaskBean> data, int type) {
        this.activity = activity;
        this.data = data;
        this.type = type;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before rows redraw.
     */
    public void setData(List<TaskBean> data) {
        this.data = data;
    }

    /**
     * Affects only later binds; rows already bound are not reported when this turns true.
     */
    public void setIsVisiable(boolean isVisiable) {
        this.isVisiable = isVisiable;
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.task_item_daily_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final TaskBean bean = data.get(position);
        holder.title.setText(bean.title);
        holder.desc.setText(bean.ticketDesc);
        // Runs on every bind, so a row rebound after scrolling or a refresh is reported again.
        if (isVisiable && trackPositionIdEntity != null) {
            // Positions are sent 1-based: the first row, at position 0, is sent as 1.
            StatisticUtils.statisticEventActionP(trackPositionIdEntity, position + 1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. Routing happens even when no tracking
                // entity is set.
                if (trackPositionIdEntity != null) {
                    StatisticUtils.statisticEventActionC(trackPositionIdEntity, position + 1);
                }
                AppRouter.TaskRouter.routerToTaskDetail(activity, bean.taskBaseId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_task_title);
            desc = itemView.findViewById(R.id.tv_task_desc);
        }
    }
}
