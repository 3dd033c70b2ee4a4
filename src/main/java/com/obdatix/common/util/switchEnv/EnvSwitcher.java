/*
 * Static holder for the current environment number that SwitchEnvDialog displays.
 */
package com.obdatix.common.util.switchEnv;

/**
 * 当前接口环境，启动时从SPUtil读出
 */
public class EnvSwitcher {
    public static int currentEnv;
}
