/*
 * Records share-sheet analytics for one position id. Showing the sheet sends an exposure event
 * through ExposureTracker, while the sheet click and each platform button send a click event
 * through StatisticUtils. Every event pairs the same fixed first id, 2001L, with trackPositionId
 * and differs only in its action number.
 */
package com.obdatix.common.share;

import com.obdatix.common.dataengine.visibility.ExposureTracker;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.lib.share.callback.ShareClickListener;

public class ShareTracker implements ShareClickListener {
    private Long trackPositionId;
    public ShareTracker(Long id) {
        this.trackPositionId = id;
        // Creating a tracker already records the sheet click with action 1, so construction counts
        // as that click.
        sheetClick();
    }

    @Override
    public void sheetShow() {
        // An id of 0 turns tracking off for this instance; every method checks it and then sends
        // nothing.
        if (trackPositionId != 0L) {
            ExposureTracker.TraceEngine.traceExposureEvent(new TrackPositionIdEntity(2001L, trackPositionId), 1L);

        }
    }

    @Override
    public void sheetClick() {
        if (trackPositionId != 0L) {
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 1L);

        }
    }

    @Override
    public void ClickWx() {
        if (trackPositionId != 0L) {
            // Platform buttons use actions 2 to 7, in the order ClickWx, ClickPYQ, ClickQQ,
            // ClickQZONE, ClickSINA, ClickCOPY.
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 2L);

        }
    }

    @Override
    public void ClickPYQ() {
        if (trackPositionId != 0L) {
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 3L);

        }
    }

    @Override
    public void ClickQQ() {
        if (trackPositionId != 0L) {
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 4L);

        }
    }

    @Override
    public void ClickQZONE() {
        if (trackPositionId != 0L) {
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 5L);

        }
    }

    @Override
    public void ClickSINA() {
        if (trackPositionId != 0L) {
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 6L);

        }
    }

    @Override
    public void ClickCOPY() {
        if (trackPositionId != 0L) {
            StatisticUtils.statisticEventActionC(new TrackPositionIdEntity(2001L, trackPositionId), 7L);

        }
    }
}
