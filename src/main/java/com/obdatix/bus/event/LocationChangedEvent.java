/*
 * Bus event that says whether locating the city succeeded.
 */
package com.obdatix.bus.event;

/**
 * 定位城市已确定；located为false表示定位失败后停止
 */
public class LocationChangedEvent {
    public boolean located;

    public LocationChangedEvent(boolean located) {
        this.located = located;
    }
}
