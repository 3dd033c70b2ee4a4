/*
 * First and second tracking position ids. The third id is passed separately to ExposureTracker on
 * each call, and page_args starts empty.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 埋点位置：一级、二级位置 id 与页面参数
 */
public class TrackPositionIdEntity implements Serializable {
    public long positionFir;
    public long positionSec;
    public String page_args = "";

    public TrackPositionIdEntity(long positionFir, long positionSec) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
    }
}
