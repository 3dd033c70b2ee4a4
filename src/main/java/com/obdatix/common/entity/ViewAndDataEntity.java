/*
 * One exposure tracking item that pairs a position, a third position id, a view and jump data.
 */
package com.obdatix.common.entity;

import android.view.View;

import com.obdatix.common.route.entity.JumpEntity;

/**
 * 曝光统计的一项：位置、视图、跳转数据与当前是否已显示
 */
public class ViewAndDataEntity {
    public TrackPositionIdEntity mPositionIdEntity;
    public long mPositionThi;
    public View view;
    public JumpEntity jumpEntity;
    /**
     * This field is not set by the constructor, so every item starts as not shown.
     */
    public boolean isShow;

    public ViewAndDataEntity(TrackPositionIdEntity positionIdEntity, long positionThi, View view, JumpEntity jumpEntity) {
        this.mPositionIdEntity = positionIdEntity;
        this.mPositionThi = positionThi;
        this.view = view;
        this.jumpEntity = jumpEntity;
    }
}
