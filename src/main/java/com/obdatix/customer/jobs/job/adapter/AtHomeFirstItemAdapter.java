/*
 * Binds JumpEntity rows into a RecyclerView list, each row showing title, salary text, tags and a
 * sign-up button, and reports each row's exposure and clicks to TraceEngine. The constructor picks
 * a trace position once from ModuleControl's today-activity type. onBindViewHolder hands each row
 * to ItemViewHolder.render, which stores the row index and wires the button;
 * onViewAttachedToWindow later calls show, which reads that index back to report exposure. Row
 * clicks go to TodayClickListener.onClick and button clicks to onBtClick, both through the
 * listener given to setOnTodayClickListener.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.qtshe.mobile.aop.track.click.ClickAgent;

public class AtHomeFirstItemAdapter extends BaseRecyclerAdapter<JumpEntity, AtHomeFirstItemAdapter.ItemViewHolder> {
    /**
     * The constructor chooses between these two fixed positions, but row clicks always report
     * under the default one.
     */
    private static final TrackPositionIdEntity defaultTrackPosition = new TrackPositionIdEntity(1001L, 1006L);
    private static final TrackPositionIdEntity activityTrackPosition = new TrackPositionIdEntity(1001L, 1013L);

    private TodayAdapter.TodayClickListener todayClickListener;
    /**
     * Chosen once at construction: activity type 11 gives activityTrackPosition, any other type
     * gives defaultTrackPosition; a later change of activity type does not reach an existing
     * adapter.
     */
    private TrackPositionIdEntity trackPosition;

    public AtHomeFirstItemAdapter(Context mContext) {
        trackPosition = ModuleControl.getTodayActivityType(mContext) == 11 ? activityTrackPosition : defaultTrackPosition;
    }

    @Override
    public AtHomeFirstItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtHomeFirstItemAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads dataList directly, so dataList must be non-null before the RecyclerView asks for a
        // count.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AtHomeFirstItemAdapter.ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // render must run before the view is attached, because show reads the index that render
        // stores.
        holder.render(dataList.get(position), position, todayClickListener);
        holder.isShowDiv(position != dataList.size() - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                ClickAgent.onClick(v2);
                // The index was captured at bind time, so this check skips the click if the list
                // has since shrunk, the listener is unset or the entry is null.
                if (position < dataList.size() && todayClickListener != null && dataList.get(position) != null) {
                    todayClickListener.onClick(dataList.get(position), holder);
                    TraceData traceData = new TraceData();
                    // Row clicks are reported with 0-based positions under defaultTrackPosition,
                    // whatever trackPosition the constructor chose.
                    traceData.setTracePositon(defaultTrackPosition, position);
                    traceData.setJumpTrace(dataList.get(position));
                    TraceEngine.traceClickEvent(traceData);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(AtHomeFirstItemAdapter.ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Exposure is reported on every attach, so a row scrolled out and back in is reported
        // again.
        holder.show();
    }

    @Override
    public void onViewDetachedFromWindow(AtHomeFirstItemAdapter.ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setOnTodayClickListener(TodayAdapter.TodayClickListener listener) {
        // The row click reads this field at click time, but rows rendered earlier keep, for their
        // button, whichever listener render was given then.
        this.todayClickListener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView buttonView;
        TagSingleLayout tagLayout;

        /**
         * Row index from the last render; show uses it to look up the entry in the outer adapter's
         * dataList.
         */
        private int position;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            buttonView = itemView.findViewById(R.id.bt);
            tagLayout = itemView.findViewById(R.id.tmlTags);
        }

        public void render(final JumpEntity item, final int position, final TodayAdapter.TodayClickListener listener) {
            this.position = position;
            titleView.setText(item.title);
            contentView.setText(item.salaryDesc);
            tagLayout.setTagDatas(item.labels);

            // When the row is not clickable the listener is cleared, so a recycled view does not
            // keep the previous row's handler.
            if (isClickAble(itemView.getContext(), item)) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickAgent.onClick(v);
                        if (listener != null) {
                            listener.onBtClick(item, ItemViewHolder.this);
                        }
                        TraceData traceData = new TraceData();
                        // Button clicks use the constructor's trackPosition and the 0-based index
                        // captured when this row was rendered.
                        traceData.setTracePositon(trackPosition, position);
                        traceData.setJumpTrace(item);
                        TraceEngine.traceClickEvent(traceData);
                    }
                });
            } else {
                buttonView.setOnClickListener(null);
            }
            setupBtState(item);
        }

        public void isShowDiv(boolean isShow) {
        }

        //统计
        public void show() {
            // Skips the report when the stored index is past the end, e.g. index 5 after the list
            // dropped to 5 entries.
            if (dataList != null && position < dataList.size()) {
                TraceData traceData = new TraceData();
                traceData.setTracePositon(trackPosition, position);
                traceData.setJumpTrace(dataList.get(position));
                TraceEngine.traceExposureEvent(traceData);
            }
        }

        public void setupBtState(JumpEntity bean) {
            // Status 0 gets the first drawable and the sign-up label; any other status gets the
            // second drawable and the signed-up label.
            if (bean.status == 0L) {
                buttonView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_bg_r100));
                buttonView.setText("立即报名");
            } else {
                buttonView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_gray_bg_r100));
                buttonView.setText("已报名");
            }
        }

        /**
         * True for status 0; otherwise true unless today's activity type is 11, so status 1 with
         * type 11 returns false and the button gets no listener.
         */
        public boolean isClickAble(Context context, JumpEntity entity) {
            if (entity.status == 0L) {
                return true;
            }
            return ModuleControl.getTodayActivityType(context) != 11;
        }
    }
}
