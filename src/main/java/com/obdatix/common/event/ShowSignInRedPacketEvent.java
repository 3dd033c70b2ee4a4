package com.obdatix.common.event;

/**
 * 显示签到红包
 */
public class ShowSignInRedPacketEvent {
}
