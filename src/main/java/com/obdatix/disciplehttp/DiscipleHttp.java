/*
 * Builds one Retrofit service factory over OkHttp and keeps it in a static singleton that init
 * replaces. DomainInterceptor, the first interceptor on the client, rewrites each request's
 * scheme, host, port and base path. It takes them from the Multi-Domain-Name header, or, when
 * qts.server.url is set, points foreign hosts at the default base URL. On an IOException it
 * notifies the callback and may retry a GET from the disk cache. Builder collects the settings
 * before init, and every create call needs init to have run.
 */
package com.obdatix.disciplehttp;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：Retrofit + OkHttp。
 * 接口方法用请求头 "Multi-Domain-Name: key" 选择 addBaseUrl 注册的域名，不带该头的用默认 baseUrl。
 */
public class DiscipleHttp {
    private static final String TAG = "DiscipleHttp";
    public static final String DOMAIN_HEADER = "Multi-Domain-Name";
    /**
     * Read once when the class loads, so setting the qts.server.url property later has no effect.
     */
    private static final boolean PARTNERS_TO_DEFAULT = System.getProperty("qts.server.url") != null;

    /**
     * Null until init, and every static create dereferences it. A second init replaces it, while
     * services created earlier stay bound to the old client.
     */
    private static DiscipleHttp instance;

    private final Builder builder;
    private final HttpUrl baseUrl;
    /**
     * A concurrent map, because registrations may arrive while requests read it. The interceptor
     * looks keys up per request, so new entries apply at once; create(key, service) reads the map
     * only when it builds the service.
     */
    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();
    private final Retrofit retrofit;

    private DiscipleHttp(Application application, Builder builder) {
        this.builder = builder;
        // HttpUrl.get rejects a malformed base URL with an exception, so init fails immediately.
        this.baseUrl = HttpUrl.get(builder.baseUrl);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.timeout, TimeUnit.SECONDS)
                .readTimeout(builder.timeout, TimeUnit.SECONDS)
                .writeTimeout(builder.timeout, TimeUnit.SECONDS)
                .addInterceptor(new DomainInterceptor());
        // DomainInterceptor is added before the caller's interceptors. As a result they see the
        // rewritten URL, and its catch block also covers IOExceptions they throw.
        for (Interceptor interceptor : builder.interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        // A disk cache exists only for a positive size; with 0 the offline fallback below is
        // skipped as well.
        if (builder.cacheSize > 0) {
            clientBuilder.cache(new Cache(new File(application.getCacheDir(), "disciplehttp"), builder.cacheSize));
        }
        // Retrofit requires this base URL to end in "/". Gson converts bodies into types such as
        // BaseResponse, and RxJava2 lets service methods return Observable.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void init(Application application, Builder builder) {
        instance = new DiscipleHttp(application, builder);
    }

    public static DiscipleHttp getInstance() {
        return instance;
    }

    /**
     * A repeated key replaces the earlier URL. The URL is parsed here, so a malformed one throws
     * at registration.
     */
    public void addBaseUrl(String key, String url) {
        domains.put(key, HttpUrl.get(url));
    }

    /**
     * 请求的 host 是否为默认域名或已注册的域名
     */
    public boolean isOwnHost(HttpUrl url) {
        // Compares host and port only. An http and an https URL on the same host differ because
        // their default ports are 80 and 443, and paths are ignored.
        if (url.host().equals(baseUrl.host()) && url.port() == baseUrl.port()) {
            return true;
        }
        for (HttpUrl domain : domains.values()) {
            if (url.host().equals(domain.host()) && url.port() == domain.port()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws NullPointerException when init has not run.
     */
    public static <T> T create(Class<T> service) {
        return instance.retrofit.create(service);
    }

    /**
     * 用 key 注册的域名作为 baseUrl；key 未注册时用默认 baseUrl
     */
    public static <T> T create(String key, Class<T> service) {
        // An unknown key silently falls back to the default base URL. Otherwise a new Retrofit is
        // built that shares the client, converter and adapter; its domain must end in "/".
        HttpUrl domain = instance.domains.get(key);
        if (domain == null) {
            return create(service);
        }
        return instance.retrofit.newBuilder().baseUrl(domain).build().create(service);
    }

    /**
     * 按 Multi-Domain-Name 头替换请求的 scheme/host/port 与 baseUrl 路径；
     * 网络失败时，GET 请求在 cacheInvalidSec 内退回到缓存。
     */
    private class DomainInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The header only selects a route and is stripped even for an unknown key, which
            // leaves the URL as Retrofit built it. A request without the header keeps its URL
            // unless qts.server.url is set and its host is foreign.
            String key = request.header(DOMAIN_HEADER);
            if (key != null) {
                Request.Builder requestBuilder = request.newBuilder().removeHeader(DOMAIN_HEADER);
                HttpUrl domain = domains.get(key);
                if (domain != null) {
                    requestBuilder.url(switchDomain(request.url(), domain));
                }
                request = requestBuilder.build();
            } else if (PARTNERS_TO_DEFAULT && !isOwnHost(request.url())) {
                // 给出qts.server.url时（本机的服务替身），合作方的绝对地址（如我玩任务墙）同样走默认域名，路径不变
                request = request.newBuilder().url(switchDomain(request.url(), baseUrl)).build();
            }
            try {
                // Non-2xx responses return normally; only IOExceptions such as a failed connection
                // or a timeout reach the catch.
                Response response = chain.proceed(request);
                if (builder.isDebug) {
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                }
                return response;
            } catch (IOException e) {
                // The callback fires on every IOException, whether or not the cache then answers.
                if (builder.netCrashhCallback != null) {
                    builder.netCrashhCallback.onNetCrashhCallback(e);
                }
                // The fallback needs a cache, a positive stale window and a GET; other methods
                // rethrow at once. For example, with cacheInvalidSec 60 a reply stale for 50
                // seconds is served, while one stale for 70 seconds is not.
                if (builder.cacheSize > 0 && builder.cacheInvalidSec > 0 && "GET".equals(request.method())) {
                    Response cached = chain.proceed(request.newBuilder()
                            .cacheControl(new CacheControl.Builder()
                                    .onlyIfCached()
                                    .maxStale(builder.cacheInvalidSec, TimeUnit.SECONDS)
                                    .build())
                            .build());
                    // With onlyIfCached, OkHttp answers 504 when nothing usable is stored, so only
                    // a 2xx counts as a hit.
                    if (cached.isSuccessful()) {
                        return cached;
                    }
                    // The unused response is closed to free it, and the original IOException is
                    // rethrown so callers see the real network failure.
                    cached.close();
                }
                throw e;
            }
        }

        /**
         * Replaces the scheme, host and port, and swaps the default base path prefix for the
         * target's path, keeping the query and the rest of the path. For example, with default
         * base path /api/ and target path /v2/, the request path /api/user/info becomes
         * /v2/user/info on the target host. A path outside the base path stays unchanged.
         */
        private HttpUrl switchDomain(HttpUrl url, HttpUrl domain) {
            HttpUrl.Builder urlBuilder = url.newBuilder()
                    .scheme(domain.scheme())
                    .host(domain.host())
                    .port(domain.port());
            String basePath = baseUrl.encodedPath();
            String path = url.encodedPath();
            if (path.startsWith(basePath)) {
                urlBuilder.encodedPath(domain.encodedPath() + path.substring(basePath.length()));
            }
            return urlBuilder.build();
        }
    }

    /**
     * 其他的网络错误反馈
     */
    public interface NetCrashhCallback {
        void onNetCrashhCallback(Throwable throwable);
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Seconds, applied alike to connect, read and write.
         */
        private int timeout = 30;
        private boolean isDebug;
        private final List<Interceptor> interceptors = new ArrayList<>();
        /**
         * In bytes; 0, the default, means no disk cache and no offline fallback.
         */
        private int cacheSize;
        /**
         * Seconds of staleness accepted when the network fails; 0 disables the fallback.
         */
        private int cacheInvalidSec;
        /**
         * Optional; told about every network IOException before any cache fallback is tried.
         */
        private NetCrashhCallback netCrashhCallback;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 超时，单位秒
         */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * http 缓存大小，单位字节
         */
        public Builder cacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        /**
         * 断网时缓存可用的秒数
         */
        public Builder cacheInvalidSec(int cacheInvalidSec) {
            this.cacheInvalidSec = cacheInvalidSec;
            return this;
        }

        public Builder setNetCrashhCallback(NetCrashhCallback netCrashhCallback) {
            this.netCrashhCallback = netCrashhCallback;
            return this;
        }
    }
}
