/*
 * Binds a mixed list of WorkEntity items into a RecyclerView. Items with objectType 2 become
 * full-width poster rows and all others become job rows. For jobs, onBindViewHolder first resets
 * recycled views. It then fills the company, title, salary and recommendation parts and wires the
 * row and sign-button clicks. Finally it hands the fields that depend on jobLineType to
 * JobViewHolder.bindJob and the button to setupBtState. Exposure is either reported at once
 * through StatisticUtils, after setUploadNewTracker(true), or recorded in computerMap. Clicks are
 * traced through StatisticsUtil and TraceEngine before the row routes to the job detail page.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.component.CustomCheckBox;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.visibility.ExposureTracker.TraceEngine;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.DimensionUtil;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qimageloader.ImageLoaders;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> { // 兼职适配器
    private static final int TYPE_POSTER = 0;
    private static final int TYPE_JOB = 1;
    private LinearLayout.LayoutParams posterLayoutParams;
    protected List<WorkEntity> works;
    /**
     * trackPosition feeds exposure reports, row-click traces and computerMap keys.
     * defaultTrackPosition is used only when tracing sign-button clicks.
     */
    protected TrackPositionIdEntity trackPosition;
    protected TrackPositionIdEntity defaultTrackPosition;
    /**
     * Chooses how onBindViewHolder treats the company area. Mode 0 hides homeLabelLayout and shows
     * the logo and brand name; mode 1 hides labelLayout.
     */
    private int displayMode = 0;
    /**
     * Two dp converted to pixels, passed with the company logo to displayRoundCornersImage.
     */
    private int spacing;
    /**
     * When true, every bind reports an exposure straight away instead of recording the view in
     * computerMap.
     */
    private boolean uploadNewTracker = false;
    private boolean showSign;
    private Context context;
    private OnSignClickListener onSignClickListener;
    /**
     * Holds views and jump data for bound job rows, filled by recordViewData. setComputerMap can
     * swap in a caller's map, and the caller then sees the same entries.
     */
    private Map<String, ViewAndDataEntity> computerMap = new ConcurrentHashMap<>();


    public JobListAdapter(Context context, List<WorkEntity> works, TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.trackPosition = trackPosition;
        this.defaultTrackPosition = new TrackPositionIdEntity(1083L, 1008L);

        // Read once here, so the sign layout's visibility in each JobViewHolder and the sign click
        // wiring in onBindViewHolder agree for the adapter's whole life.
        showSign = !ModuleControl.isHidden(context, 63);
        spacing = DimensionUtil.dp2px(context, 2);
        this.works = works;
        int w = DimensionUtil.getScreenWidth(context);
        // Poster rows are screen-wide with a 90:375 height ratio, using integer division. On a
        // 1080 px screen the height is 1080 * 90 / 375 = 259 px. Each PosterViewHolder is given
        // this same LayoutParams object.
        posterLayoutParams = new LinearLayout.LayoutParams(w, w * 90 / 375);
    }

    /**
     * Affects only later binds; rows already bound are not reported again until they rebind.
     */
    public void setUploadNewTracker(boolean mark) {
        uploadNewTracker = mark;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType; any unexpected type falls back to the job layout.
        switch (viewType) {
            case TYPE_POSTER:
                return new PosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jianzhi_poster_item, parent, false));
            case TYPE_JOB:
                return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jianzhi_item, parent, false));
            default:
                return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jianzhi_item, parent, false));
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        WorkEntity etity = works.get(position);
        if (getItemViewType(position) == TYPE_POSTER) { //海报
            PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
            // The poster image loads only when the resource location exists and its image string
            // is non-empty.
            if (etity.getResourceLocation() != null && !TextUtils.isEmpty(etity.getResourceLocation().image)) {
                ImageLoaders.getLoader().displayImage(posterViewHolder.posterImage, Uri.parse(etity.getResourceLocation().image));
            }
            // Posters are reported only in new-tracker mode and are never added to computerMap.
            // The return skips all job-row logic.
            if (uploadNewTracker) {
                StatisticUtils.statisticPartimeJobNewEventActionP(trackPosition, position + 1, works.get(position).getPartJobId(), works.get(position).getDistance());
            }
            return;
        }

        final JobViewHolder itemHolder = (JobViewHolder) holder;
        // Holders are recycled, so the hot tag, short-name area and logo are reset before this
        // item's values are applied.
        itemHolder.hotText.setVisibility(View.GONE);
        itemHolder.shortNameLayout.setVisibility(View.GONE);
        itemHolder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);

        if (displayMode == 0) {
            itemHolder.homeLabelLayout.setVisibility(View.GONE);

            // Without a logo URL the green placeholder stays.
            if (!StringUtils.isEmpty(etity.getCompanyLogo())) {
                ImageLoaders.getLoader().displayRoundCornersImage(itemHolder.companyImage, etity.getCompanyLogo(), spacing, R.drawable.placeholder_green_2dp, 0);
            } else {
                itemHolder.companyImage.setImageResource(R.drawable.placeholder_green_2dp);
            }
            itemHolder.shortNameText.setText(etity.getBrandName());
            itemHolder.shortNameLayout.setVisibility(View.VISIBLE);
        } else if (displayMode == 1) {
            itemHolder.labelLayout.setVisibility(View.GONE);
        }

        itemHolder.titleText.setText(etity.getTitle());
        itemHolder.salaryText.setText(etity.getSalary());
        // Both salaryText and saleTypeText get the salary. The JobViewHolder constructor already
        // showed either salaryText or the sign layout, depending on showSign.
        itemHolder.saleTypeText.setText(etity.getSalary());
        // The coupon tag appears for any non-empty salary ticket type; the type's text itself is
        // not displayed.
        if (StringUtils.isEmpty(etity.getSalaryTicketType())) {
            itemHolder.couponTag.setVisibility(View.GONE);
        } else {
            itemHolder.couponTag.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(etity.getRecommendReason())) {
            itemHolder.recommendReasonText.setText(etity.getRecommendReason());
            itemHolder.recommendReasonLayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.recommendReasonLayout.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this bind's entity and position, so
        // traces use the position as it was at bind time.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                traceItemClick(etity, position);
                // Opens the work detail route with the job id, a fixed "recommend" clickList, and
                // the entity's remark and strategy id.
                RouterBuilder.newInstance("/jobs/workdetail")
                        .withLong("partJobId", etity.getPartJobId())
                        .withString("clickList", "recommend")
                        .withString("qtsRemark", etity.qtsRemark)
                        .withString("algorithmStrategyId", etity.algorithmStrategyId)
                        .navigation(context);
            }
        });
        if (showSign) {
            itemHolder.signText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    // The external listener runs first; the tracing below runs even when no
                    // listener is set.
                    if (onSignClickListener != null) {
                        onSignClickListener.onClick(etity, itemHolder);
                    }
                    // The position code is "C015" plus the one-based position padded to four
                    // digits, so position 4 gives "C0150005".
                    String positionCode = "C015" + String.format(Locale.getDefault(), "%04d", (position + 1));
                    StatisticsUtil.simpleStatisticsPartJobIdAction(context, positionCode, etity.getPartJobId());

                    TraceData traceData = new TraceData();
                    // Unlike a row click, a sign click traces against defaultTrackPosition rather
                    // than trackPosition.
                    traceData.setTracePositon(defaultTrackPosition, position + 1);
                    traceData.setWorkEntityTrace(etity);
                    TraceEngine.traceClickEvent(traceData);
                }
            });
        } else {
            // Clearing the listener makes the sign text inert when the sign module is hidden.
            itemHolder.signText.setOnClickListener(null);
        }

        // bindJob fills the fields that depend on jobLineType; setupBtState then styles the sign
        // button from the sign-up status.
        itemHolder.bindJob(etity);
        itemHolder.setupBtState(etity);
        // Exposure goes either to StatisticUtils or into computerMap, never both, and always with
        // a one-based position.
        if (uploadNewTracker) {
            StatisticUtils.statisticPartimeJobNewEventActionP(trackPosition, position + 1, etity.getPartJobId(), etity.getDistance());
        } else {
            recordViewData(itemHolder.itemView, position + 1, etity);
        }
    }

    @Override
    public int getItemCount() {
        return works == null ? 0 : works.size();
    }

    @Override
    public int getItemViewType(int position) {
        // works must hold an item at this position: objectType 2 marks a poster, and anything else
        // is a job.
        return works.get(position).getObjectType() == 2 ? TYPE_POSTER : TYPE_JOB;
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null map is ignored, so computerMap is never null.
        if (computerMap != null) {
            this.computerMap = computerMap;
        }
    }

    public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
    }

    /**
     * Builds jump data for a job (businessType 1) and stores it with the row's view. Nothing is
     * stored when trackPosition is null.
     */
    private void recordViewData(View view, int position, WorkEntity entity) {
        if (entity == null) {
            return;
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = entity.getPartJobId();
        jumpEntity.distance = entity.getDistance();
        jumpEntity.qtsRemark = entity.qtsRemark;
        jumpEntity.algorithmStrategyId = entity.algorithmStrategyId;
        if (null != trackPosition) {
            // The key concatenates positionFir, positionSec and 1000 + position as text. With
            // positionFir 12, positionSec 3 and position 5 it is "12" + "3" + "1005" = "1231005".
            // Rebinding the same position replaces the earlier entry.
            String key = String.valueOf(trackPosition.positionFir) + trackPosition.positionSec + String.valueOf(1000L + position);
            computerMap.put(key, new ViewAndDataEntity(trackPosition, position, view, jumpEntity));
        }
    }

    /**
     * Used by row clicks. It records a StatisticsUtil event under the position code, then a
     * TraceEngine click trace on trackPosition with the one-based position.
     */
    private void traceItemClick(WorkEntity etity, int position) {
        String positionCode = "C015" + String.format(Locale.getDefault(), "%04d", (position + 1));
        StatisticsUtil.simpleStatisticsPartJobIdAction(context, positionCode, etity.getPartJobId());

        TraceData traceData = new TraceData();
        traceData.setTracePositon(trackPosition, position + 1);
        traceData.setWorkEntityTrace(etity);
        TraceEngine.traceClickEvent(traceData);
    }

    /**
     * Called on a sign click with the bound entity and its holder, before the adapter's own
     * tracing.
     */
    public interface OnSignClickListener {
        void onClick(WorkEntity entity, JobViewHolder holder);
    }

    /**
     * An inner non-static class, so it reads the adapter's showSign and context. Holders can only
     * be created through an adapter instance.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView couponTag;
        public TextView salaryText;
        public TextView hotText;
        public TextView dateText;
        public TextView distanceText;
        public TextView addressText;
        public LinearLayout labelLayout;
        public LinearLayout homeLabelLayout;
        public ImageView companyImage;
        public ImageView companyLogo;
        public LinearLayout recommendReasonLayout;
        public LinearLayout shortNameLayout;
        public TextView shortNameText;
        public TextView recommendReasonText;
        public LinearLayout signTypeLayout;
        public View root;
        public TextView saleTypeText;
        public TextView signText;
        public LinearLayout onlineLayout;
        public TextView jobPatternText;
        public TextView clearingText;
        public TextView cycleText;
        //地址
        public LinearLayout addressLayout;
        public View contentLayout;
        public TagSingleLayout tagLayout;

        public CustomCheckBox checkBox;

        JobViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.jianzhi_title);
            couponTag = itemView.findViewById(R.id.company_coupon_tag);
            salaryText = itemView.findViewById(R.id.sale);
            hotText = itemView.findViewById(R.id.item_hot_tv);          //热门标签
            dateText = itemView.findViewById(R.id.title_time);
            distanceText = itemView.findViewById(R.id.tv_distance);
            addressText = itemView.findViewById(R.id.address);
            labelLayout = itemView.findViewById(R.id.label_company_ll);

            homeLabelLayout = itemView.findViewById(R.id.company_home_lable_ll);
            companyImage = itemView.findViewById(R.id.company_image);
            recommendReasonLayout = itemView.findViewById(R.id.recommend_reason_ll);
            shortNameLayout = itemView.findViewById(R.id.company_short_name_item);
            shortNameText = itemView.findViewById(R.id.company_short_name);
            recommendReasonText = itemView.findViewById(R.id.recommend_reason_tv);

            addressLayout = itemView.findViewById(R.id.layAddress);
            onlineLayout = itemView.findViewById(R.id.layOnLine);
            jobPatternText = itemView.findViewById(R.id.tvJiZhao);
            clearingText = itemView.findViewById(R.id.tvClearing);
            cycleText = itemView.findViewById(R.id.tvJobDate);
            contentLayout = itemView.findViewById(R.id.layContent);
            tagLayout = itemView.findViewById(R.id.tmlTags);
            signTypeLayout = itemView.findViewById(R.id.ll_sign_type);
            saleTypeText = itemView.findViewById(R.id.sale_type_b);
            signText = itemView.findViewById(R.id.tv_sign);
            // showSign is fixed for each adapter, so this choice is made once per holder rather
            // than on every bind.
            if (showSign) {
                signTypeLayout.setVisibility(View.VISIBLE);
                salaryText.setVisibility(View.GONE);
            } else {
                salaryText.setVisibility(View.VISIBLE);
                signTypeLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Does nothing for a null entity. jobLineType 1 shows the pattern, clearing and cycle
         * views and hides the address, content, online and date views. Any other type shows the
         * date, address and distance instead. Labels are handled the same way for both.
         */
        void bindJob(WorkEntity entity) {
            if (entity != null) {
                if (entity.jobLineType == 1) {
                    // The job pattern view appears only when the pattern key is "2", and it shows
                    // the pattern's value.
                    if (entity.getJobPattern() != null && "2".equals(entity.getJobPattern().getKey())) {
                        jobPatternText.setVisibility(View.VISIBLE);
                        jobPatternText.setText(entity.getJobPattern().getValue());
                    } else {
                        jobPatternText.setVisibility(View.GONE);
                    }
                    if (entity.getClearingForm() != null && !TextUtils.isEmpty(entity.getClearingForm().getValue())) {
                        clearingText.setVisibility(View.VISIBLE);
                        clearingText.setText(StringUtils.getNonNUllString(entity.getClearingForm().getValue()));
                    } else {
                        clearingText.setVisibility(View.GONE);
                    }
                    if (entity.cycleType != null) {
                        // Cycle key "1" gets one fixed label; any other key, including a null key,
                        // gets the other label.
                        if ("1".equals(entity.cycleType.getKey())) {
                            cycleText.setText("短期");
                        } else {
                            cycleText.setText("长期可做");
                        }
                        cycleText.setVisibility(View.VISIBLE);
                    } else {
                        cycleText.setVisibility(View.GONE);
                    }
                    onlineLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    dateText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(entity.getJobDate())) {
                        dateText.setText(entity.getJobDate());
                        dateText.setVisibility(View.VISIBLE);
                    } else {
                        dateText.setVisibility(View.GONE);
                    }
                    // An empty address detail is replaced with a fixed placeholder text.
                    addressText.setText(StringUtils.isEmpty(entity.getAddressDetail()) ? "不限工作地点" : entity.getAddressDetail());

                    final StringBuilder sBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(entity.getDistance())) {
                        // The distance is shown with a " / " prefix, so "1.2km" becomes " /
                        // 1.2km".
                        sBuilder.append(" / ").append(entity.getDistance());
                        distanceText.setText(sBuilder);
                        distanceText.setVisibility(View.VISIBLE);
                    } else {
                        distanceText.setVisibility(View.GONE);
                    }
                    // The height is reset to WRAP_CONTENT on every bind, so the content area sizes
                    // to its children.
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentLayout.setLayoutParams(layoutParams);
                    // The content area follows the distance view. When a distance is shown, the
                    // separate date view is hidden, so the date and distance views never show
                    // together.
                    if (distanceText.getVisibility() == View.GONE) {
                        contentLayout.setVisibility(View.GONE);
                    } else {
                        contentLayout.setVisibility(View.VISIBLE);
                        dateText.setVisibility(View.GONE);
                    }
                    onlineLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                }
                // Replaces the labels with this entity's labels, or hides the tag layout when
                // there are none.
                if (CollectionUtils.isNotEmpty(entity.labels)) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagLayout.setTagDatas(entity.labels);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }
        }

        public void setupBtState(WorkEntity etity) {
            // Any non-empty status counts as signed up and gets the gray background. A null or
            // empty status gets the sign-up label and background.
            if (TextUtils.isEmpty(etity.getStatus())) {
                signText.setBackground(ContextCompat.getDrawable(context, R.drawable.at_home_sign_bg_r100));
                signText.setText("立即报名");
            } else {
                signText.setBackground(ContextCompat.getDrawable(context, R.drawable.at_home_sign_gray_bg_r100));
                signText.setText("已报名");
            }
        }
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        ImageView posterImage;
        TextView firstText;
        TextView secondText;
        TextView thirdText;
        TextView fourthText;
        TextView fifthText;
        TextView sixthText;
        View divider;

        PosterViewHolder(View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.jianzhi_poster);
            // Only the poster image is looked up, and it takes the adapter's screen-wide poster
            // size.
            posterImage.setLayoutParams(posterLayoutParams);
        }
    }
}
