// Stand-in for the GDT/YLH (Tencent) ad SDK's init manager: nothing to set up for the placeholder ads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        // This stub ignores both arguments; the real SDK initializes itself here.
        return true;
    }
}
