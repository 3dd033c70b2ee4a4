/*
 * Binds WorkEntity rows into a RecyclerView list with title, salary, tags and a sign-up button,
 * reporting exposure and clicks to TraceEngine with 1-based positions. The constructor fixes the
 * trace position from ModuleControl's today-activity type. onBindViewHolder calls
 * BigDataItemViewHolder.render, which stores the row index and wires the button;
 * onViewAttachedToWindow then calls show, which reads that index back. Row clicks go to
 * BigDataTodayAdapter.TodayClickListener.onClick and button clicks to onBtClick, using the
 * listener set through setOnTodayClickListener.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;
import com.qtshe.mobile.aop.track.click.ClickAgent;

public class AtHomeFirstItemBigDataAdapter extends BaseRecyclerAdapter<WorkEntity, AtHomeFirstItemBigDataAdapter.BigDataItemViewHolder> {
    private static final TrackPositionIdEntity defaultTrackPosition = new TrackPositionIdEntity(1001L, 1006L);
    private static final TrackPositionIdEntity activityTrackPosition = new TrackPositionIdEntity(1001L, 1013L);
    private BigDataTodayAdapter.TodayClickListener todayClickListener;
    private TrackPositionIdEntity trackPosition;

    public AtHomeFirstItemBigDataAdapter(Context mContext) {
        // Evaluated once: activity type 11 selects activityTrackPosition, any other type
        // defaultTrackPosition.
        trackPosition = ModuleControl.getTodayActivityType(mContext) == 11 ? activityTrackPosition : defaultTrackPosition;
    }

    @Override
    public BigDataItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BigDataItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // Reads dataList directly, so dataList must be non-null whenever a count is requested.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BigDataItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // render must precede attachment, since show reads the index render stores.
        holder.render(dataList.get(position), position, todayClickListener);
        holder.isShowDiv(position != dataList.size() - 1);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                ClickAgent.onClick(v2);
                // Guards against the list having shrunk since binding, an unset listener or a null
                // entry at the captured index.
                if (position < dataList.size() && todayClickListener != null && dataList.get(position) != null) {
                    todayClickListener.onClick(dataList.get(position), holder);
                    TraceData traceData = new TraceData();
                    // Row clicks always trace under defaultTrackPosition with 1-based positions:
                    // row 0 is reported as 1.
                    traceData.setTracePositon(defaultTrackPosition, position + 1);
                    traceData.setWorkEntityTrace(dataList.get(position));
                    TraceEngine.traceClickEvent(traceData);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(BigDataItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs on every attach, so a row scrolled away and back is reported again.
        holder.show();
    }

    @Override
    public void onViewDetachedFromWindow(BigDataItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setOnTodayClickListener(BigDataTodayAdapter.TodayClickListener listener) {
        // Row clicks read this field at click time; buttons keep the listener passed to render
        // when their row was bound.
        this.todayClickListener = listener;
    }

    public class BigDataItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView buttonView;
        TagSingleLayout tagLayout;

        /**
         * Index from the last render, read by show and by the button's trace.
         */
        private int position;

        public BigDataItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            buttonView = itemView.findViewById(R.id.bt);
            tagLayout = itemView.findViewById(R.id.tmlTags);
        }

        public void render(final WorkEntity item, final int position, final BigDataTodayAdapter.TodayClickListener listener) {
            this.position = position;
            titleView.setText(item.getTitle());
            contentView.setText(item.getSalary());
            tagLayout.setTagDatas(item.labels);

            // Clickable rows get a fresh listener; otherwise it is set to null so a recycled view
            // loses the previous row's handler.
            if (isClickAble(itemView.getContext(), item)) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickAgent.onClick(v);
                        if (listener != null) {
                            // The listener receives the item captured at render time.
                            listener.onBtClick(item, BigDataItemViewHolder.this);
                        }
                        TraceData traceData = new TraceData();
                        traceData.setTracePositon(trackPosition, position + 1);
                        // The trace looks the entry up in dataList at the captured index rather
                        // than using the captured item, so it reflects the list's contents at
                        // click time.
                        traceData.setWorkEntityTrace(dataList.get(position));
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
            // Skips when the stored index is at or past the end, e.g. index 3 with 3 entries;
            // otherwise reports index plus one.
            if (dataList != null && position < dataList.size()) {
                TraceData traceData = new TraceData();
                traceData.setTracePositon(trackPosition, position + 1);
                traceData.setWorkEntityTrace(dataList.get(position));
                TraceEngine.traceExposureEvent(traceData);
            }
        }

        public void setupBtState(WorkEntity bean) {
            // TextUtils.isEmpty treats null and empty the same, so either shows the first drawable
            // and sign-up label; any other status shows the signed-up state.
            if (TextUtils.isEmpty(bean.getStatus())) {
                buttonView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_bg_r100));
                buttonView.setText("立即报名");
            } else {
                buttonView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_gray_bg_r100));
                buttonView.setText("已报名");
            }
        }

        public boolean isClickAble(Context context, WorkEntity entity) {
            // True when status is null or empty; otherwise true unless activity type is 11, e.g.
            // status "1" with type 11 returns false.
            if (TextUtils.isEmpty(entity.getStatus())) {
                return true;
            }
            return ModuleControl.getTodayActivityType(context) != 11;
        }
    }
}
