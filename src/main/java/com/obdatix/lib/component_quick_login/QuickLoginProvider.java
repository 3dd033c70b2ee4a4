/*
 * Hands out one QuickLoginManager, created when the class loads and shared by every caller.
 */
package com.obdatix.lib.component_quick_login;

/**
 * 一键登录组件入口
 */
public class QuickLoginProvider {
    private static final QuickLoginManager QUICK_LOGIN_MANAGER = new QuickLoginManager();

    public static QuickLoginManager getQuickLoginManager() {
        return QUICK_LOGIN_MANAGER;
    }
}
