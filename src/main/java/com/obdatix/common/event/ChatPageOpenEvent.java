package com.obdatix.common.event;

/**
 * 聊天页已打开
 */
public class ChatPageOpenEvent {
}
