package com.obdatix.bus.event;

/**
 * AB 实验分组有变化，页面可见时重新拉取
 */
public class AbTestEvent {
}
