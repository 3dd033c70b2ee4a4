/*
 * Binds one ad slot of a job list. It shows a cached ad view when the AdDataSource already holds
 * one for the position, and loads a fresh express ad otherwise. render either moves the cached
 * view into this holder's container or starts a load. The load callbacks handle either of two ad
 * types, render the ad, then attach and cache the result with putView so later binds reuse it.
 * Exposures and clicks are reported through StatisticUtils under the holder's track position, and
 * a dislike or close removes the ad through removeAd, which also updates the adapter.
 */
package com.obdatix.customer.jobs.job.holder;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.NumberUtil;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.JobListAdapter2;
import com.obdatix.customer.jobs.job.callback.ListAdLoader;
import com.obdatix.customer.jobs.job.util.AdDataSource;

public class ExpressAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Hosts the ad. Its children are cleared before every attach, so it shows at most one ad view
     * at a time.
     */
    private ViewGroup container;
    private Activity activity;
    /**
     * Set on each render and read only by removeAd. removeAd runs from callbacks registered inside
     * render, so this is set by then.
     */
    private JobListAdapter2.AdapterCallback adapter;
    /**
     * Chosen once in the constructor and passed to every exposure and click report this holder
     * makes.
     */
    private TrackPositionIdEntity trackPosition;

    public ExpressAdViewHolder(Activity activity, View itemView, boolean isFirst) {
        super(itemView);
        this.activity = activity;
        container = itemView.findViewById(R.id.content);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        // Source 2 clears the ratio so the container sizes to its content. Any other source uses
        // the ConstraintLayout form "h,375:300", where the height follows the width: a container
        // 750px wide gets a height of 600px.
        if (DBUtil.getMainStreamAdSource(activity) == 2) {
            params.dimensionRatio = null;
        } else {
            params.dimensionRatio = "h,375:300";
        }
        // The first-slot holder and the others share the first id and differ only in the second.
        if (isFirst) {
            trackPosition = new TrackPositionIdEntity(1008L, 1003L);
        } else {
            trackPosition = new TrackPositionIdEntity(1008L, 1004L);
        }
    }

    public void render(int position, AdDataSource dataSource, JobListAdapter2.AdapterCallback adapter) {
        this.adapter = adapter;
        // A non-null view means an earlier load for this position already rendered and was stored
        // with putView.
        View adView = dataSource.getView(position);
        if (adView != null) {
            //说明已经实例化
            if (adView.getParent() == null) {
                // A detached cached view replaces whatever a previous bind left in this container.
                container.removeAllViews();
                container.addView(adView);
                StatisticUtils.statisticPangolinEventActionP(trackPosition, dataSource.getTrackerId(position), NumberUtil.parseLong(dataSource.getAdCodeId(position), 0L));
            } else if (adView.getParent() != container) {
                container.removeAllViews();
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                container.addView(adView);
                StatisticUtils.statisticPangolinEventActionP(trackPosition, dataSource.getTrackerId(position), NumberUtil.parseLong(dataSource.getAdCodeId(position), 0L));
            } else {
                // Already shown in this container, so nothing moves; only the exposure is reported
                // again.
                StatisticUtils.statisticPangolinEventActionP(trackPosition, dataSource.getTrackerId(position), NumberUtil.parseLong(dataSource.getAdCodeId(position), 0L));
            }
        } else {
            // No cached view, so the ad is requested. The callback that matches the loaded ad type
            // wires the click, render and removal handlers. A load error changes nothing, so the
            // container keeps its old content.
            dataSource.getExpressAd(position, container.getContext(), new ListAdLoader.ExpressAdLoadListener() {
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                    if (ad != null) {
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                StatisticUtils.statisticPangolinEventActionC(trackPosition, dataSource.getTrackerId(position), Long.parseLong(dataSource.getAdCodeId(position)));
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // The view replaces the container content and is cached only after
                                // a successful render. A failed render caches nothing, so the next
                                // bind loads again.
                                container.removeAllViews();
                                container.addView(view);
                                dataSource.putView(position, view);
                            }
                        });
                        ad.render();
                        // The exposure is reported right after the render request, before
                        // onRenderSuccess, so it is counted even if rendering later fails.
                        StatisticUtils.statisticPangolinEventActionP(trackPosition, dataSource.getTrackerId(position), Long.parseLong(dataSource.getAdCodeId(position)));
                        // Any chosen dislike option removes the ad; cancelling or refusing keeps
                        // it.
                        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int which, String value) {
                                removeAd(dataSource);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                }

                @Override
                public void onYlhNativeExpressAdLoad(NativeExpressADData2 data) {
                    if (data != null) {
                        data.setAdEventListener(new AdEventListener() {
                            @Override
                            public void onClick() {
                                StatisticUtils.statisticPangolinEventActionC(trackPosition, dataSource.getTrackerId(position), Long.parseLong(dataSource.getAdCodeId(position)));
                            }

                            @Override
                            public void onExposed() {

                            }

                            @Override
                            public void onRenderSuccess() {

                                container.removeAllViews();
                                // Same attach-and-cache step as the other ad type, using the view
                                // owned by the ad data.
                                container.addView(data.getAdView());
                                dataSource.putView(position, data.getAdView());
                            }

                            @Override
                            public void onRenderFail() {

                            }

                            @Override
                            public void onAdClosed() {
                                // Closing a YLH ad follows the same reporting and removal steps as
                                // a dislike.
                                removeAd(dataSource);
                            }
                        });
                        data.render();
                        // As with the other ad type, the exposure is reported as soon as render is
                        // requested.
                        StatisticUtils.statisticPangolinEventActionP(trackPosition, dataSource.getTrackerId(position), NumberUtil.parseLong(dataSource.getAdCodeId(position), 0L));
                    }
                }
            });
        }
    }

    /**
     * Dislike and close clicks are reported with the tracker id offset by 4 from a normal click,
     * before the ad leaves the data source. The ad's current position is used, as removals above
     * it may have moved it since it was bound. Then the adapter is told about the removal and the
     * items after it. E.g. size 10 after removal at position 3 gives a count of 7.
     */
    private void removeAd(AdDataSource dataSource) {
        int current = getAdapterPosition();
        if (current == RecyclerView.NO_POSITION) {
            return;
        }
        StatisticUtils.statisticPangolinEventActionC(trackPosition, dataSource.getTrackerId(current) + 4, Long.parseLong(dataSource.getAdCodeId(current)));
        dataSource.removeFormPosition(current);
        adapter.notifyItemRemoved(current, dataSource.getSize() - current);
    }
}
