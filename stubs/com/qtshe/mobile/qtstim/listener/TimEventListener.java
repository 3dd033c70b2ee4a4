// Stand-in for the maker's IM module event listener (com.qtshe.mobile.qtstim): IM events the app may override.
package com.qtshe.mobile.qtstim.listener;

public class TimEventListener {

    /** 帐号在其它设备登录 */
    public void onForceOffline() {
    }

    /** 用户签名过期 */
    public void onUserSigExpired() {
    }
}
