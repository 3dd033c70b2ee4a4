// Stand-in for the LinkedME deep-link SDK: keeps the settings it is given, opens no link.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {

    private static LinkedME instance;

    private boolean immediate;
    private String handleActivity;

    private LinkedME() {
    }

    /**
     * 首次调用创建实例，之后的 getInstance() 返回同一个
     */
    public static synchronized LinkedME getInstance(Context context) {
        // The context is ignored here, while the real SDK initializes itself from it on this call.
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /**
     * getInstance(Context) 之前调用返回 null
     */
    public static LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setHandleActivity(String activityName) {
        this.handleActivity = activityName;
    }

    public String getHandleActivity() {
        return handleActivity;
    }
}
