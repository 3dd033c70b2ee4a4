/*
 * Message body carrying one text, fixed at construction and exposed read-only.
 */
package com.obdatix.common.entity;

/**
 * 告警机器人消息（请求体）
 */
public class DingRobot {
    private String text;

    public DingRobot(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
