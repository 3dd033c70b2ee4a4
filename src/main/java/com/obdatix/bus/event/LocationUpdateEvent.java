package com.obdatix.bus.event;

/**
 * 经纬度有更新
 */
public class LocationUpdateEvent {
}
