package com.obdatix.lib.component_quick_login;

import android.content.Context;
import android.util.Log;

/**
 * 一键登录（本机号码认证）。号码认证 SDK 在本工程中是替身：不做任何认证，预取授权页总是失败，
 * 登录走普通的登录页。
 */
public class QuickLoginManager {
    private static final String TAG = "QuickLoginManager";

    /**
     * 预取一键登录授权页；没有号码认证服务，按预取失败处理
     */
    public void preLoginPage(Context context) {
        // Does no network work and caches nothing. It only writes an info log and returns.
        Log.i(TAG, "preLoginPage failed: number auth is not available");
    }
}
