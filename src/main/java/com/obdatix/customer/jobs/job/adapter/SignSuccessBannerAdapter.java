/*
 * Pages a list of JumpEntity banners through a PagerAdapter, one ImageView per page, loading each
 * image from its URL and, on tap, sending statistics before routing through JumpUtil. The list
 * comes from the constructor or setBannerList. getItemPosition returning POSITION_NONE makes
 * existing pages rebuild after notifyDataSetChanged. setStatisticsType selects the event-id prefix
 * that sendBannerStatistics uses, so it takes effect only for taps after it is called.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.CollectionUtils;
import com.obdatix.common.util.ImageUtil;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.StringUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.qtshe.qimageloader.ImageLoaders;
import com.qtshe.qtracker.statistics.QTStatisticsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignSuccessBannerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The constructor and setBannerList store the caller's list itself, not a copy.
     */
    private List<JumpEntity> bannerList = new ArrayList<>();
    /**
     * 0, or any value other than 1 to 3, selects the default event prefix.
     */
    private int statisticsType = 0;
    private TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1083L, 1004L);

    public SignSuccessBannerAdapter(Context context, List<JumpEntity> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    public void setBannerList(List<JumpEntity> bannerList) {
        // Null or empty input is ignored, so this method cannot clear the banners.
        if (bannerList != null && bannerList.size() > 0) {
            if (this.bannerList != null && this.bannerList != bannerList) {
                // Empties the old list in place, which also empties it for anyone else holding it;
                // passing the same instance again skips the clear.
                this.bannerList.clear();
            }
            this.bannerList = bannerList;
            notifyDataSetChanged();
        }
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
    }

    @Override
    public int getCount() {
        int size = 0;
        // Returns 0 when CollectionUtils reports the list empty.
        if (!CollectionUtils.isEmpty(bannerList))
            size = bannerList.size();
        return size;
    }

    public JumpEntity getItem(int position) {
        return bannerList.get(position);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container == null || object == null)
            return;
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each call builds a new ImageView; no page view is reused.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no banners, a blank page is still added and returned, with no click handler.
        if (CollectionUtils.isEmpty(bannerList)) {
            container.addView(imageView);
            return imageView;
        }
        String imgUrl = bannerList.get(position).image;
        // An empty URL leaves the page without an image, but the page stays clickable.
        if (!StringUtils.isEmpty(imgUrl)) {
            imgUrl = ImageUtil.dealImgUrl(imgUrl);
            Uri uri = Uri.parse(imgUrl);
            ImageLoaders.getLoader().displayImage(imageView, uri);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClick(position, v);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    final void onBannerClick(int position, View view) {
        // Statistics are sent before the jump.
        sendBannerStatistics(position);
        JumpUtil.jump(context, bannerList.get(position));
    }

    private void sendBannerStatistics(int position) {
        JumpEntity jumpEntity = new JumpEntity();
        // Falls back to a new empty JumpEntity when the position is out of range.
        if (bannerList != null && bannerList.size() > position) {
            jumpEntity = bannerList.get(position);
        }
        StatisticUtils.statisticNewEventActionC(trackPosition,  position+1,jumpEntity);

        List<QTStatisticsBean> beans = new ArrayList<>();
        QTStatisticsBean statisticEntityBean = new QTStatisticsBean();
        // Positions are 1-based and zero-padded to four digits: with statisticsType 2 and page
        // index 4, the event id is C0260005.
        String statisticsStr = String.format(Locale.getDefault(), "%04d", position + 1);
        switch (statisticsType) {
            case 1:
                statisticEntityBean.setEventId("C049" + statisticsStr);
                break;
            case 2:
                statisticEntityBean.setEventId("C026" + statisticsStr);
                break;
            case 3:
                statisticEntityBean.setEventId("C038" + statisticsStr);
                break;
            default:
                statisticEntityBean.setEventId("C000" + statisticsStr);
                break;
        }
        // resourceId comes from the entry at this position.
        statisticEntityBean.setResourceId(bannerList.get(position).resourceId);
        beans.add(statisticEntityBean);
        StatisticsUtil.simpleListStatisticsAction(context, beans);
    }

    /**
     * 让notifyDataSetChanged起作用，动态修改轮播图
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone, so all pages are destroyed and re-created from the
        // current list.
        return POSITION_NONE;
    }
}
