package com.obdatix.common.constants;

/**
 * 进程内的应用状态
 */
public class AppState {
    /**
     * 主页面是否已创建
     */
    public static boolean isMainCreated = false;
}
