// Stand-in for the MDAD (mdad.sdk) task-wall SDK entry, obfuscated class name as the code calls it: loads and reports nothing.
package com.mdad.sdk.mdsdk;

import android.app.Activity;
import android.content.Context;

public class c {

    private static c instance;

    public static synchronized c getInstance(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public void init(Activity activity, String appId, String cuid, String appKey, String imei) {
    }
}
