/*
 * Shows a header above a ListView with a five-column grid of jump entries, and turns a tap on a
 * cell into navigation plus statistics reports. attachHeader inflates the header and hands the
 * list to bindChannels. bindChannels creates the single adapter on the first non-null list and
 * afterwards only swaps its data. The computerViews map and the position tracker are handed to the
 * adapter only when it is created. A tap sets an environment position id, jumps to the entry's
 * target, and then sends two statistics events with the one-based position.
 */
package com.obdatix.customer.jobs.job.component;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.entity.StatisticsUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.ChannelAdapter;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * header频道
 */

public class HeaderChannelView extends ListHeaderBase<List<JumpEntity>> {

    private ChannelAdapter adapter;
    private FixedGridView channelGrid;
    /**
     * Makes the header go into the ListView only once, even when attachHeader runs again for new
     * data.
     */
    private boolean headerAdded = false;
    private Map<String, ViewAndDataEntity> computerViews = new ConcurrentHashMap<>();
    /**
     * This tracker is shared by the adapter and the click statistics event.
     */
    private TrackPositionIdEntity positionTracker = new TrackPositionIdEntity(1010L, 1002L);
    public HeaderChannelView(Context context) {
        super(context);
    }

    @Override
    protected void attachHeader(List<JumpEntity> mList, ListView lv) {
        View header = inflater.inflate(R.layout.header_channel_layout, lv, false);
        channelGrid = header.findViewById(R.id.gv_channel);

        bindChannels(mList);

        if (!headerAdded) {
            lv.addHeaderView(header);
            headerAdded = true;
        }
    }

    private void bindChannels(List<JumpEntity> mList) {
        if (mList != null) {
            channelGrid.setNumColumns(5);
            if (adapter == null) {
                adapter = new ChannelAdapter(mList, context);

                // The callback gets the zero-based cell index and reads the entry back from the
                // adapter, so it always uses the adapter's current list.
                adapter.setClickCallBack(i -> {
                    // The position id is 1010 plus the one-based position, so the first cell (i =
                    // 0) gives 1011.
                    StatisticUtils.setEnvPositionIdFir(1010L + i + 1L);

                    JumpEntity jumpEntity = (JumpEntity) adapter.getItem(i);

                    JumpUtil.jump(context, jumpEntity);
                    reportChannelClick(i, jumpEntity);
                    StatisticUtils.statisticNewEventActionC(positionTracker, i + 1, jumpEntity);
                });

                adapter.setComputerViews(computerViews);
                adapter.setPositionTrackerEntity(positionTracker);

                channelGrid.setAdapter(adapter);
            } else {
                adapter.setBeanList(mList);
            }

        }
    }

    private void reportChannelClick(int channelPosition, JumpEntity bean) {
        // Zero-pads the one-based position to four digits; the third cell (i = 2) gives "0003", so
        // the event id becomes "C0220003".
        String sensorsData = String.format(Locale.getDefault(), "%04d", channelPosition + 1);
        StatisticsUtil.simpleStatisticsResourceIdAction(context, "C022" + sensorsData, bean.resourceId);
    }

    public void setHeadIcon(ArrayList<JumpEntity> mList) {
        // A null or empty list is ignored; otherwise the adapter is created or refilled and then
        // told to redraw.
        if (mList != null && mList.size() > 0) {
            bindChannels(mList);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * This only reaches the adapter if it is called before the first bind, because the map is
     * passed to the adapter just once, when it is created.
     */
    public void setComputerViews(Map<String, ViewAndDataEntity> computerViews) {
        this.computerViews = computerViews;
    }
}
