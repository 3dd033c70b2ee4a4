/*
 * Lists jobs in a vlayout section and mixes in feed ads when they load. All rows come from one
 * AdDataSource: updateDataSet replaces the jobs, addDataSet appends a page, and addAdDataSet
 * requests ads and adds them on success. Its position lookups decide each row's view type and
 * content. Job rows show title, salary, address, tags and a sign-up button whose look follows the
 * status. Taps open the job detail route and report click statistics, and attaching a row reports
 * an exposure statistic.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.ad.AdLoadCallback;
import com.obdatix.customer.jobs.job.holder.ExpressAdViewHolder;
import com.obdatix.customer.jobs.job.util.AdDataSource;
import com.obdatix.customer.jobs.job.util.AdSourceHelper;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qtshe.mobile.aop.track.click.ClickAgent;

import java.util.List;

/**
 * 首页“精品推荐”兼职列表，可分页追加，行内有报名按钮；加载到信息流广告时按间隔插入
 */
public class JobListAdapter2 extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types local to this adapter, chosen per position by dataSource.isAd.
     */
    private static final int TYPE_JOB = 1;
    private static final int TYPE_AD = 2;
    private final Activity activity;
    /**
     * Holds both jobs and ads; every position-based call (type, count, bind) asks it.
     */
    private final AdDataSource dataSource = new AdDataSource();
    /**
     * Fixed tracking position (1001, 1005) used for both the click and exposure statistics of
     * every job row.
     */
    private final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1001L, 1005L);
    private OnSignClickListener onSignClickListener;
    /**
     * Given to ad holders so a row can remove itself: the adapter notifies removal at pos, then
     * rebinds count rows from there so later rows take their shifted positions.
     */
    private final AdapterCallback adapterCallback = new AdapterCallback() {
        @Override
        public void notifyItemRemoved(int pos, int count) {
            JobListAdapter2.this.notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, count);
        }
    };

    public JobListAdapter2(Activity activity) {
        this.activity = activity;
    }

    public void setOnSignClickListener(OnSignClickListener onSignClickListener) {
        this.onSignClickListener = onSignClickListener;
    }

    /**
     * 广告未被隐藏时加载信息流广告，加载到后插入列表
     */
    public void addAdDataSet() {
        // When ModuleControl reports the ad hidden for this activity and id, nothing is requested
        // and the list stays jobs only.
        if (ModuleControl.isHiddenAd(activity, 29)) {
            return;
        }
        // The slot id is captured once, so ads are stored under the same id that was requested
        // even if AdSourceHelper.adSlotId changes before the callback.
        final String adCodeId = AdSourceHelper.adSlotId;
        AdSourceHelper.getAdManager(activity, true).loadListAd(activity, adCodeId, new AdLoadCallback() {
            // Load errors are ignored; the list keeps showing jobs only.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Ads from either SDK go into the same data source, and a full refresh lets it
                // decide again which positions are ads.
                dataSource.addAds(ads, adCodeId);
                notifyDataSetChanged();
            }

            @Override
            public void onYlhNativeExpressAdLoad(List<NativeExpressADData2> ads) {
                dataSource.addAds(ads, adCodeId);
                notifyDataSetChanged();
            }
        });
    }

    public void updateDataSet(List<WorkEntity> works) {
        dataSource.setWorks(works);
        // A full refresh after both replacing and appending, since positions come from the data
        // source and are not tracked here.
        notifyDataSetChanged();
    }

    public void addDataSet(List<WorkEntity> works) {
        dataSource.addWorks(works);
        notifyDataSetChanged();
    }

    public void destroy() {
        // Clears the data source but sends no change notification.
        dataSource.clear();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        return dataSource.isAd(position) ? TYPE_AD : TYPE_JOB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The ad holder gets the activity and a false flag; every other type inflates the job row.
        if (viewType == TYPE_AD) {
            return new ExpressAdViewHolder(activity, inflater.inflate(R.layout.item_express_ad, parent, false), false);
        }
        return new SignViewHolder(inflater.inflate(R.layout.item_home_job, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class picks the render path: ads render from the data source by position
        // with the removal callback, and jobs render from getWork(position).
        if (holder instanceof ExpressAdViewHolder) {
            ((ExpressAdViewHolder) holder).render(position, dataSource, adapterCallback);
        } else {
            ((SignViewHolder) holder).render(dataSource.getWork(position), position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Exposure is reported on each attach, so a row scrolled off and back is counted again.
        if (holder instanceof SignViewHolder) {
            ((SignViewHolder) holder).show();
        }
    }

    @Override
    public int getItemCount() {
        return dataSource.getSize();
    }

    public class SignViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView salaryView;
        private final TextView addressView;
        private final TagSingleLayout tagLayout;
        private final TextView signView;
        private WorkEntity work;
        private int position;

        SignViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            salaryView = itemView.findViewById(R.id.salary);
            addressView = itemView.findViewById(R.id.address);
            tagLayout = itemView.findViewById(R.id.tmlTags);
            signView = itemView.findViewById(R.id.tv_sign);
        }

        /**
         * Keeps the work and position for show() and the click handlers; it runs on every bind, so
         * a recycled holder reports its new row.
         */
        void render(final WorkEntity work, final int position) {
            this.work = work;
            this.position = position;
            titleView.setText(work.getTitle());
            salaryView.setText(work.getSalary());
            addressView.setText(work.getAddressDetail());
            tagLayout.setTagDatas(work.labels);
            setupBtState(work);
            // Opens /jobs/workdetail with partJobId and algorithmStrategyId, then reports a click
            // with the 1-based position, so row 0 reports 1.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    RouterBuilder.newInstance("/jobs/workdetail")
                            .withLong("partJobId", work.getPartJobId())
                            .withString("algorithmStrategyId", work.algorithmStrategyId)
                            .navigation(v.getContext());
                    StatisticUtils.statisticPartimeJobNewEventActionC(trackPosition, position + 1, work.getPartJobId());
                }
            });
            signView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    // Taps on a job with status "1" do nothing; the holder is passed along, and
                    // its public setupBtState can refresh the button.
                    if (onSignClickListener != null && !"1".equals(work.getStatus())) {
                        onSignClickListener.onClick(work, SignViewHolder.this);
                    }
                }
            });
        }

        /**
         * Called from onViewAttachedToWindow; it does nothing before the first render, while work
         * is still null.
         */
        void show() {
            if (work != null) {
                StatisticUtils.statisticPartimeJobNewEventActionP(trackPosition, position + 1, work.getPartJobId());
            }
        }

        /**
         * status "1" 为已报名
         */
        public void setupBtState(WorkEntity work) {
            // Any other status, including null, shows the active button, since "1".equals handles
            // null.
            if ("1".equals(work.getStatus())) {
                signView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_gray_bg_r100));
                signView.setText("已报名");
            } else {
                signView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.at_home_sign_bg_r100));
                signView.setText("立即报名");
            }
        }
    }

    public interface OnSignClickListener {
        void onClick(WorkEntity work, SignViewHolder signViewHolder);
    }

    /**
     * Lets ad holders ask for a row's removal without a reference to this adapter.
     */
    public interface AdapterCallback {
        void notifyItemRemoved(int pos, int count);
    }
}
