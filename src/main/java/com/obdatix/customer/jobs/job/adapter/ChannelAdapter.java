/*
 * Fills an AdapterView with a title and image per JumpEntity and forwards taps to ClickCallBack as
 * positions. Each time getView runs, the cell is also stored in the caller's computerViews map
 * under a key built from the tracking position, so code holding the same map can find each cell's
 * view and entry. Both the map and the tracking entity must be set for cells to be recorded.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qimageloader.ImageLoaders;

import java.util.List;
import java.util.Map;

/**
 * 频道宫格：图标与标题，点击交给回调；各格登记到曝光表
 */
public class ChannelAdapter extends BaseAdapter {
    private List<JumpEntity> beanList;
    private final Context context;
    private ClickCallBack clickCallBack;
    /**
     * Map owned by the caller and written into during getView; cells are recorded only when both
     * it and positionTrackerEntity are set.
     */
    private Map<String, ViewAndDataEntity> computerViews;
    private TrackPositionIdEntity positionTrackerEntity;

    public ChannelAdapter(List<JumpEntity> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    public void setClickCallBack(ClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setComputerViews(Map<String, ViewAndDataEntity> computerViews) {
        this.computerViews = computerViews;
    }

    public void setPositionTrackerEntity(TrackPositionIdEntity positionTrackerEntity) {
        this.positionTrackerEntity = positionTrackerEntity;
    }

    public void setBeanList(List<JumpEntity> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still read the list directly at the
        // positions they are given.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when one is given; the click listener is replaced on each call,
        // so a reused view reports its new position.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_jump, parent, false);
        JumpEntity bean = beanList.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(bean.title);
        ImageLoaders.getLoader().displayImage((ImageView) view.findViewById(R.id.iv), bean.image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                if (clickCallBack != null) {
                    clickCallBack.onClick(position);
                }
            }
        });
        if (computerViews != null && positionTrackerEntity != null) {
            // The key joins positionFir, positionSec and 1000 plus the 1-based position: for 1001,
            // 1005 and position 0 it is "100110051001". Rebinding the same position overwrites the
            // entry, so each key holds the latest view.
            String key = String.valueOf(positionTrackerEntity.positionFir) + positionTrackerEntity.positionSec + (1000 + position + 1);
            computerViews.put(key, new ViewAndDataEntity(positionTrackerEntity, position + 1, view, bean));
        }
        return view;
    }

    public interface ClickCallBack {
        void onClick(int position);
    }
}
