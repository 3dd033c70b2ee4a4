// Stand-in for the Tencent IM SDK's TIMManager (the served SDK needs its Android-only native library): keeps the state in memory.
package com.tencent.imsdk;

import android.content.Context;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private Context context;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Only the application context is kept here, unlike the Tencent IM SDK, whose init also
        // starts the SDK.
        this.context = context.getApplicationContext();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** 由 TimManager.reallyLogin 设置登录用户 */
    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public Context getContext() {
        return context;
    }
}
