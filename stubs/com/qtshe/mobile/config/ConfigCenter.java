// Stand-in for the maker's remote config library (com.qtshe.mobile.config): fetches one config group for a caller.
package com.qtshe.mobile.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obdatix.qtsconfigurationcenter.callback.ConfigUpdateCallback;

public class ConfigCenter {

    public static String getValue(String key, String def) {
        return RemoteConfig.getValue(key, def);
    }

    /**
     * 后台拉取 group 组配置，在主线程把该组的 JSON 交给 callback
     */
    public static void updateConfigs(Context context, final String group, final String appId,
                                     final ConfigUpdateCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JsonObject data = RemoteConfig.fetch(group, appId);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            callback.onSuccess(data.toString());
                        } else {
                            callback.onError();
                        }
                        callback.onComplete();
                    }
                });
            }
        }).start();
    }
}
