/*
 * Maps jump keys to router paths, both in memory and in private SharedPreferences. init copies
 * saved pairs into the map without overwriting keys that are already set, and save writes new
 * pairs to both places. getPath then resolves a key, or returns the key unchanged. One shared
 * instance holds the map, and the map is concurrent so lookups and saves may come from different
 * threads.
 */
package com.obdatix.lib.qtsrouterapi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 跳转 key 到路由路径的对应表；init 读取上次保存的表，save 更新并保存服务端下发的表
 */
public class QtsRMethod {
    private static final String PREF_NAME = "qts_route_method";
    private static final QtsRMethod INSTANCE = new QtsRMethod();

    private final Map<String, String> paths = new ConcurrentHashMap<>();

    private QtsRMethod() {
    }

    public static QtsRMethod getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        Map<String, ?> saved = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getAll();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            // Non-string values are skipped. A key already put by save wins over the stored value,
            // so a late init never reverts newer data.
            if (entry.getValue() instanceof String && !paths.containsKey(entry.getKey())) {
                paths.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public void save(Context context, List<JumpUrlEntity> entities) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        for (JumpUrlEntity entity : entities) {
            // Null entries and pairs with an empty key or url are dropped from both the map and
            // storage. save only adds or overwrites, so stored keys are never removed.
            if (entity != null && !TextUtils.isEmpty(entity.jumpKey) && !TextUtils.isEmpty(entity.url)) {
                paths.put(entity.jumpKey, entity.url);
                editor.putString(entity.jumpKey, entity.url);
            }
        }
        // apply writes to disk in the background, but the map is already updated, so getPath sees
        // new paths at once.
        editor.apply();
    }

    /**
     * 返回 key 对应的路径，没有对应时返回 key 本身
     */
    public String getPath(String jumpKey) {
        String path = paths.get(jumpKey);
        // For example, a stored mapping from "job" to "/job/detail" returns "/job/detail", while
        // an unknown "/home" comes back as "/home".
        return path != null ? path : jumpKey;
    }
}
