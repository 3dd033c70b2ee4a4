/*
 * Lists sign-in tasks and, when a jump list is present, appends one extra grid row after them that
 * shows all jump entries. getItemCount adds that row only for a non-empty jumpList, and
 * getItemViewType2 marks the last position as TYPE_GRID in that case, so task rows fill positions
 * 0 to n-1. Binding a task row reports an exposure event and clicking it reports a click event,
 * both through reportTaskAction, before the registered listener is called. The grid holder
 * receives the same listener.
 */
package com.galrarel.customer.signin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrarel.customer.signin.SignInApplication;
import com.galrarel.customer.signin.entity.TaskListItemBean;
import com.galrarel.customer.signin.viewholder.RecommendViewHolder;
import com.galrarel.customer.signin.viewholder.TaskListViewHolder;
import com.galrarel.signin.R;
import com.obdatix.common.adapter.BaseMultiTypeAdapter;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseMultiTypeAdapter<TaskListItemBean, RecyclerView.ViewHolder> {
    public static final int TYPE_RECOMMEND = 0;
    public static final int TYPE_GRID = 1;
    /**
     * Static, so every adapter instance reports under the same tracking position.
     */
    private static    TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1480L, 1006L);
    private List<JumpEntity> jumpList = new ArrayList<>();
    private RecommendItemClickListener itemClickListener;
    private long adId = 0;

    public RecommendListAdapter(Context context) {
        // Picks, once, the ad id used in type-4 task statistics, based on ModuleControl.isFullAd
        // for code 8. It reads SignInApplication's static ids, so they must be loaded by then or
        // this stays 0.
        this.adId = ModuleControl.isFullAd(context, 8) ? SignInApplication.fullSignInId : SignInApplication.adSignInId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // TYPE_RECOMMEND rows use the task layout with TaskListViewHolder; any other type uses the
        // grid layout with RecommendViewHolder.
        if (viewType == TYPE_RECOMMEND) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_recommend, parent, false);
            return new TaskListViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_grid, parent, false);
            return new RecommendViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskListViewHolder) {
            // Reported on every bind, so a row scrolled back into view reports again.
            reportTaskAction(position, 1);
            ((TaskListViewHolder) holder).render(getItemAt(position));
            holder.itemView.setOnClickListener(view -> {
                reportTaskAction(position, 2);
                // itemClickListener is called without a null check, so setItemClick must be called
                // before a task row can be clicked.
                itemClickListener.taskListItemClick(getItemAt(position), position);
            });
        } else if (holder instanceof RecommendViewHolder) {
            ((RecommendViewHolder) holder).render(jumpList);
            ((RecommendViewHolder) holder).setItemClick(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // With 3 tasks and a non-empty jump list this returns 4; with an empty jump list it
        // returns 3.
        return jumpList.size() > 0 ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType2(int position) {
        // getItemCount here is the overridden one. Continuing the example, position 3 of 4 is
        // TYPE_GRID and positions 0 to 2 are TYPE_RECOMMEND; without jumps no position is a grid.
        return position == (getItemCount() - 1) && jumpList.size() > 0 ? TYPE_GRID : TYPE_RECOMMEND;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument are not
     * seen. Passing an empty list removes the grid row.
     */
    public void updateJumpList(List<JumpEntity> list) {
        jumpList.clear();
        jumpList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClick(RecommendItemClickListener click) {
        this.itemClickListener = click;
    }


    /**
     * 上报APP端签到入口页任务列表
     */
    private void reportTaskAction(int position, int type) {
        // Turns task type and coin status into a statistics sub-id; type 1 means exposure and any
        // other value means click. Coin status is added as an offset: a type 7 task with status 1
        // reports 11, and type 10 with status 2 reports 18. Types 9 and 1 report fixed ids 20 and
        // 6. Type 4 goes to the ad statistics calls with status + 7 and the adId chosen in the
        // constructor. Any other type reports nothing.
        int taskTemplate = getItemAt(position).getType();
        int istrue = getItemAt(position).getCoinStatus();
        switch (taskTemplate) {
            case 7:
                if (type == 1) {
                    reportEvent(istrue + 10, type);
                } else {
                    reportEvent(istrue + 10, type);
                }
                break;
            case 9:
                if (type == 1) {
                    reportEvent(20, type);
                } else {
                    reportEvent(20, type);
                }
                break;
            case 10:
                if (type == 1) {
                    reportEvent(istrue + 16, type);
                } else {
                    reportEvent(istrue + 16, type);
                }
                break;
            case 4:
                if (type == 1) {
                    StatisticUtils.statisticADEventActionP(trackPositionId, istrue + 7, adId);
                } else {
                    StatisticUtils.statisticADEventActionC(trackPositionId, istrue + 7, adId);
                }
                break;
            case 1:
                if (type == 1) {
                    reportEvent(6, type);
                } else {
                    reportEvent(6, type);
                }
                break;
            case 8:
                if (type == 1) {
                    reportEvent(istrue + 13, type);
                } else {
                    reportEvent(istrue + 13, type);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls statisticEventActionP for type 1 and statisticEventActionC for any other value.
     */
    private void reportEvent(int sub, int type) {
        if (type == 1) {
            StatisticUtils.statisticEventActionP(trackPositionId, sub);
        } else {
            StatisticUtils.statisticEventActionC(trackPositionId, sub);
        }
    }

    /**
     * taskListItemClick receives the bound task and its adapter position from task rows.
     */
    public interface RecommendItemClickListener {

        void categoryListItemClick(JumpEntity jump, int position);

        void taskListItemClick(TaskListItemBean task, int position);
    }
}
