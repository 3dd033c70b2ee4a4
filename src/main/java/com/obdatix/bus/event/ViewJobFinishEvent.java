package com.obdatix.bus.event;

/**
 * 浏览岗位任务完成一次（岗位详情看够时长后发出）
 */
public class ViewJobFinishEvent {
}
