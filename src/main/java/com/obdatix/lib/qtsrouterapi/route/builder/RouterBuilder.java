/*
 * Collects a path and a bundle of extras and opens the target through ARouter, with a fallback
 * hook for names it cannot route. init registers the route index classes once by reflection, then
 * starts ARouter. navigation sends anything that does not start with a slash straight to the
 * static CustomNavigation. For real paths, it wraps the caller's callback so that a lost route
 * also reaches that hook. Every builder shares the registered flag and the custom navigation hook.
 */
package com.obdatix.lib.qtsrouterapi.route.builder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * 路由构建器（ARouter 之上）。
 * 以 "/" 开头的是页面路径；找不到路由的路径和不以 "/" 开头的名字（产品名）交给 CustomNavigation。
 */
public class RouterBuilder {
    private static final String TAG = "RouterBuilder";
    /**
     * Each index name is appended to this package to form the class name that register loads.
     */
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes.";
    /** ARouter 注解处理生成的索引类：本工程模块 hired 与 arouter-api 自带的 arouterapi */
    private static final String[] ROUTE_INDEXES = {
            "ARouter$$Root$$hired",
            "ARouter$$Providers$$hired",
            "ARouter$$Interceptors$$hired",
            "ARouter$$Root$$arouterapi",
            "ARouter$$Providers$$arouterapi"
    };

    /**
     * Only read and written inside the synchronized init, so two init calls cannot register twice.
     */
    private static boolean registered;
    /**
     * Read on every fallback; while it is null, the fallback only logs a warning.
     */
    private static CustomNavigation customNavigation;

    private final String path;
    /**
     * Each builder owns its own bundle, which is passed as is to ARouter and to the fallback.
     */
    private final Bundle bundle = new Bundle();

    public interface CustomNavigation {
        void performCustomNavigation(String prdName, Bundle bundle);
    }

    private RouterBuilder(String path) {
        this.path = path;
    }

    public static RouterBuilder newInstance(String path) {
        return new RouterBuilder(path);
    }

    /**
     * 注册生成的路由索引后初始化 ARouter；debug 为 1 时打开 ARouter 的调试模式
     */
    public static synchronized void init(Application application, int debug) {
        // Registration runs first, so the indexes are in place when ARouter initializes.
        registerRoutes();
        // Any value other than 1 leaves debug mode off.
        if (debug == 1) {
            ARouter.openDebug();
        }
        ARouter.init(application);
    }

    public static void setCustomNavigation(CustomNavigation navigation) {
        customNavigation = navigation;
    }

    /**
     * 代替 Gradle 插件注入的 LogisticsCenter.register 调用；只注册一次（拦截器按优先级注册，重复会抛异常）
     */
    private static void registerRoutes() {
        if (registered) {
            return;
        }
        // The flag is set before trying, so a failed registration is never retried on a later
        // init.
        registered = true;
        try {
            // register is a private static method, so it is reached by reflection and invoked with
            // a null receiver.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : ROUTE_INDEXES) {
                String className = ROUTES_PACKAGE + index;
                try {
                    // Index classes that are absent from the build are skipped one by one; for
                    // example, a build with no interceptors skips only that entry.
                    Class.forName(className);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, className);
            }
        } catch (Exception e) {
            // Any reflection failure stops the remaining registrations and is only logged, and
            // init still goes on to ARouter.init.
            Log.e(TAG, "register routes failed", e);
        }
    }

    public RouterBuilder withBundle(Bundle bundle) {
        if (bundle != null) {
            // putAll copies the given extras into this builder's bundle, and a key given again
            // overwrites the earlier value.
            this.bundle.putAll(bundle);
        }
        return this;
    }

    public RouterBuilder withString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public RouterBuilder withLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public RouterBuilder withInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public RouterBuilder withBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public RouterBuilder withSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Object navigation() {
        // The cast selects the Context overload, and a null context is passed to ARouter as is.
        return navigation((Context) null);
    }

    public Object navigation(Context context) {
        // -1 means no request code, so the plain navigation branch is used.
        return navigation(context, -1, null);
    }

    public void navigation(Activity activity, int requestCode) {
        navigation(activity, requestCode, null);
    }

    /**
     * requestCode 大于等于 0 且 context 是 Activity 时以 startActivityForResult 打开；
     * callback 可为空，找不到路由时总会交给 CustomNavigation
     */
    public Object navigation(Context context, int requestCode, final NavigationCallback callback) {
        // For example, "jobDetail" or a null path never reaches ARouter and always returns null.
        if (path == null || !path.startsWith("/")) {
            performCustomNavigation();
            return null;
        }
        // The wrapper is always passed to ARouter, so a lost route reaches the fallback even when
        // callback is null.
        NavigationCallback lostCallback = new NavCallback() {
            @Override
            public void onFound(Postcard postcard) {
                if (callback != null) {
                    callback.onFound(postcard);
                }
            }

            @Override
            public void onLost(Postcard postcard) {
                // The fallback runs before the caller hears onLost, with the same path and bundle.
                performCustomNavigation();
                if (callback != null) {
                    callback.onLost(postcard);
                }
            }

            @Override
            public void onArrival(Postcard postcard) {
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                if (callback != null) {
                    callback.onInterrupt(postcard);
                }
            }
        };
        Postcard postcard = ARouter.getInstance().build(path).with(bundle);
        // A request code needs an Activity. With any other Context, the request code is dropped
        // and a plain navigation happens.
        if (requestCode >= 0 && context instanceof Activity) {
            postcard.navigation((Activity) context, requestCode, lostCallback);
            return null;
        }
        // Returns whatever ARouter gives for the route, such as a provider or fragment instance,
        // or null for an activity.
        return postcard.navigation(context, lostCallback);
    }

    private void performCustomNavigation() {
        if (customNavigation != null) {
            // The hook receives the raw path as its product name argument.
            customNavigation.performCustomNavigation(path, bundle);
        } else {
            Log.w(TAG, "no route for " + path);
        }
    }
}
