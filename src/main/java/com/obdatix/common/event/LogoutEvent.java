/*
 * Logout event. The no-argument constructor keeps enabled at true.
 */
package com.obdatix.common.event;

/**
 * 退出登录；enabled 为 true 时提示重新登录
 */
public class LogoutEvent {
    public boolean enabled = true;

    public LogoutEvent() {
    }

    public LogoutEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
