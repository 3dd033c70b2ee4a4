/*
 * Keeps a list of live activities by listening to lifecycle callbacks: an activity is added when
 * created and removed when destroyed. The singleton registers itself with the application the
 * first time getAppManager runs, so activities created before that call are never tracked.
 * finishAllActivity uses this list to close every tracked activity except one.
 */
package com.ralrobex.untils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrobex.QtsTinkerApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：记下打开着的页面，可一次结束除某页以外的全部
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    /**
     * Synchronized so that two threads cannot each create and register an instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            Application application = QtsTinkerApplicationLike.getInstance();
            // If the application is null, the instance is still stored but never registered. Later
            // calls do not retry the registration, so the list stays empty.
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /**
     * 结束除 keep 以外的所有页面
     */
    public void finishAllActivity(Activity keep) {
        // Iterates over a copy, so the list can change during the loop without a
        // ConcurrentModificationException. Comparison is by identity, activities already finishing
        // are skipped, and a null keep finishes every tracked activity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
