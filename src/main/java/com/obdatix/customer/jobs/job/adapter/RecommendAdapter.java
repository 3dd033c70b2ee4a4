/*
 * Lists recommended WorkEntity jobs and ties each row to tracking. Binding fills the title,
 * salary, location and labels, sends an exposure statistic, and records the row's view and jump
 * data in computerMap under a key derived from positionTrack. Tapping a row sends a click trace
 * and routes to the job detail page. When ModuleControl.isHidden(context, 63) is false, sign mode
 * shows the sign layout and wires the sign button to the OnSignClickListener plus a trace on
 * recommendTrack; otherwise the plain price is shown and the button gets no listener.
 * setComputerMap lets a caller supply the map these records go into.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.visibility.ExposureTracker;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.mobile.aop.track.click.ClickAgent;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    private List<WorkEntity> works;
    private LayoutInflater inflater;
    private boolean signMode;
    private Context context;
    private TrackPositionIdEntity positionTrack; // 曝光点埋点
    private TrackPositionIdEntity recommendTrack; // 推荐点埋点
    /**
     * A concurrent map by default; setComputerMap can replace it with a map the caller also reads.
     */
    private Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();
    private OnSignClickListener onSignClickListener;

    public RecommendAdapter(Context context, List<WorkEntity> works, TrackPositionIdEntity trackPositionIdEntity) {
        this.context = context;
        // Read once here, so signMode stays fixed for this adapter's lifetime, and holders use it
        // to pick their layout at creation.
        signMode = !ModuleControl.isHidden(context, 63);
        this.works = works;
        this.positionTrack = trackPositionIdEntity;
        // Sign-button traces always use this fixed position pair, independent of the positionTrack
        // passed in.
        recommendTrack = new TrackPositionIdEntity(1062L, 1005L);
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false, so the RecyclerView adds the view itself while the parent still
        // supplies layout params.
        View inflate = inflater.inflate(R.layout.jobs_item_recycler_recommend, parent, false);
        return new RecommendViewHolder(inflate);
    }

    @Override
    public void onViewAttachedToWindow(RecommendViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(final RecommendViewHolder holder, final int position) {
        final WorkEntity work = works.get(position);
        holder.titleView.setText(StringUtils.getNoNullString(work.getTitle()));
        // Position becomes 1-based and zero-padded to four digits. Adapter position 0 gives
        // "0001", so the exposure code is "P0100001" and the click code is "C0100001".
        String positionCode = String.format(Locale.getDefault(), "%04d", position + 1);
        // Sent on every bind, so a row that scrolls back into view is reported again.
        StatisticsUtil.simpleStatisticsPartJobIdAction(holder.locationView.getContext(), "P010" + positionCode, work.getPartJobId());
        holder.priceView.setText(StringUtils.getNoNullString(work.getSalary()));
        // Both views get the salary text; the holder's signMode setting decides which one is
        // visible.
        holder.saleTypeView.setText(StringUtils.getNoNullString(work.getSalary()));

        // Building and distance are joined by "/" only when both are present, for example "Tower
        // A/1.2km". Either one alone is shown on its own, and when both are empty the view is
        // hidden.
        StringBuilder locationBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(work.getAddressBuilding())) {
            locationBuilder.append(work.getAddressBuilding());
        }
        if (!TextUtils.isEmpty(work.getDistance())) {
            if (!TextUtils.isEmpty(locationBuilder.toString())) {
                locationBuilder.append("/");
            }
            locationBuilder.append(work.getDistance());
        }
        if (TextUtils.isEmpty(locationBuilder.toString())) {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(locationBuilder.toString());
        }

        if (CollectionUtils.isNotEmpty(work.labels)) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.setTagDatas(work.labels);
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        // Receives the 1-based position, matching the trace position used on click.
        recordComputerPosition(holder.itemView, position + 1, work);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                StatisticsUtil.simpleStatisticsPartJobIdAction(holder.locationView.getContext(), "C010" + positionCode, work.getPartJobId());
                TraceData traceData = new TraceData();
                traceData.setTracePositon(positionTrack, position + 1);
                traceData.setWorkEntityTrace(work);
                ExposureTracker.TraceEngine.traceClickEvent(traceData);

                // Opens the job detail route with the job id and the two algorithm fields copied
                // from the work item.
                RouterBuilder.newInstance("/jobs/workdetail")
                        .withLong("partJobId", work.getPartJobId())
                        .withString("qtsRemark", work.qtsRemark)
                        .withString("algorithmStrategyId", work.algorithmStrategyId)
                        .navigation();
            }
        });

        // The sign listener is set or cleared on each bind, so a recycled holder always acts on
        // its current work item.
        if (signMode) {
            holder.signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    if (onSignClickListener != null) {
                        // The holder is passed along so the listener can reach this row's views,
                        // such as the sign button.
                        onSignClickListener.onClick(work, holder);
                    }

                    // 推荐数据的埋点
                    TraceData traceData = new TraceData();
                    traceData.setTracePositon(recommendTrack, position + 1);
                    traceData.setWorkEntityTrace(work);
                    ExposureTracker.TraceEngine.traceClickEvent(traceData);
                }
            });
        } else {
            holder.signButton.setOnClickListener(null);
        }

        // The button state is re-applied on every bind because holders are reused across jobs.
        holder.setupBtState(work);
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        if (null != computerMap) {
            this.computerMap = computerMap;
        }
    }

    /**
     * Does nothing without positionTrack. The key is positionFir and positionSec joined as text,
     * then the given position plus 1000; the first row arrives as 1 and adds "1001". Later rebinds
     * overwrite an entry with the current itemView, except the first row, whose existing entry is
     * kept.
     */
    private void recordComputerPosition(View itemView, int position, WorkEntity dataBean) {
        if (positionTrack == null) return;
        String key = String.valueOf(positionTrack.positionFir) + positionTrack.positionSec;
        key += String.valueOf(position + 1000);
        boolean isContain = computerMap.containsKey(key);
        /*第一个位置已记录时不再覆盖*/
        if (position == 1) {
            if (isContain) {
                return;
            }
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = dataBean.getPartJobId();
        jumpEntity.distance = dataBean.getDistance();
        jumpEntity.qtsRemark = dataBean.qtsRemark;
        jumpEntity.algorithmStrategyId = dataBean.algorithmStrategyId;
        // The stored itemView is the holder's live view, which the RecyclerView may later rebind
        // to another job.
        ViewAndDataEntity viewAndDataEntity = new ViewAndDataEntity(positionTrack, position, itemView, jumpEntity);
        computerMap.put(key, viewAndDataEntity);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows.
        return works == null ? 0 : works.size();
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView locationView;
        TextView priceView;
        View rootView;
        TagSingleLayout tagLayout;
        LinearLayout signTypeLayout;
        TextView saleTypeView;
        TextView signButton;

        /**
         * Which of the price view or the sign layout shows is fixed here, at creation, because
         * signMode never changes afterward.
         */
        RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            timeView = itemView.findViewById(R.id.tvTime);
            locationView = itemView.findViewById(R.id.tvLocation);
            priceView = itemView.findViewById(R.id.tvPrice);
            rootView = itemView.findViewById(R.id.layRoot);
            tagLayout = itemView.findViewById(R.id.tmlTags);
            signTypeLayout = itemView.findViewById(R.id.ll_sign_type);
            saleTypeView = itemView.findViewById(R.id.sale_type_b);
            signButton = itemView.findViewById(R.id.tv_sign);

            if (signMode) {
                signTypeLayout.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                signTypeLayout.setVisibility(View.GONE);
            }
        }

        public void setupBtState(WorkEntity dataBean) {
            // Only a null or empty status shows the active sign-up style; any non-empty status
            // shows the gray signed-up style. Drawables come from the adapter's context.
            if (TextUtils.isEmpty(dataBean.getStatus())) {
                signButton.setBackground(ContextCompat.getDrawable(context, R.drawable.at_home_sign_bg_r100));
                signButton.setText("立即报名");
            } else {
                signButton.setBackground(ContextCompat.getDrawable(context, R.drawable.at_home_sign_gray_bg_r100));
                signButton.setText("已报名");
            }
        }
    }

    public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
    }

    /**
     * Receives the tapped job and its holder when the sign button is pressed in sign mode.
     */
    public interface OnSignClickListener {
        void onClick(WorkEntity workBean, RecommendViewHolder holder);
    }

}
