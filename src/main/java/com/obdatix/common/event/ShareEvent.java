package com.obdatix.common.event;

/**
 * 分享完成
 */
public class ShareEvent {
}
