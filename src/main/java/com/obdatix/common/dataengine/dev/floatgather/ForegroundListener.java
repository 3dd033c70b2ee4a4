/*
 * Callbacks for the app moving to the foreground or background, and for app exit.
 */
package com.obdatix.common.dataengine.dev.floatgather;

/**
 * 应用前后台切换与退出
 */
public interface ForegroundListener {
    void turnForeground();

    void turnBackground();

    void onAppDestory();
}
