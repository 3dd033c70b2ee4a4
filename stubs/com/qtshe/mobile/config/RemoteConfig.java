// Stand-in for the maker's remote config library (com.qtshe.mobile.config): key/value config served by the app server, cached in memory.
package com.qtshe.mobile.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdatix.common.util.AppConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 远程配置：GET config/remote/get 取回的键值缓存在内存里；首次读取时同步拉取一次。
 */
public class RemoteConfig {

    private static final int SUCCESS_CODE = 4000;
    private static final long FIRST_LOAD_WAIT_SECONDS = 5;

    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RemoteConfig");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static volatile boolean loaded;

    public static String getValue(String key, String def) {
        ensureLoaded();
        String value = VALUES.get(key);
        return value != null ? value : def;
    }

    private static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        // 网络请求不在调用线程（可能是主线程）上做，只等待结果
        Future<?> future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                fetch(null, null);
            }
        });
        try {
            future.get(FIRST_LOAD_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台刷新某组配置进缓存
     */
    static void refresh(final String group) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                fetch(group, null);
            }
        });
    }

    /**
     * 同步拉取一组配置（group 为空取全部），把其中的简单值放进缓存。
     *
     * @return 服务端 data 对象，失败为 null
     */
    static JsonObject fetch(String group, String appId) {
        HttpUrl base = HttpUrl.parse(AppConfig.baseHost);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegments("config/remote/get");
        if (group != null) {
            url.addQueryParameter("group", group);
        }
        if (appId != null) {
            url.addQueryParameter("appId", appId);
        }
        Request request = new Request.Builder().url(url.build()).get().build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!body.has("code") || body.get("code").getAsInt() != SUCCESS_CODE
                    || !body.has("data") || !body.get("data").isJsonObject()) {
                return null;
            }
            JsonObject data = body.getAsJsonObject("data");
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    VALUES.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
