/*
 * Tracks whether any activity of the app is started by counting onActivityStarted calls against
 * onActivityStopped calls. Listeners hear onBecameForeground when the count goes from 0 to 1 and
 * onBecameBackground when it falls back to 0. init must run before get returns a non-null
 * instance, and registration happens only once, however many times init is called.
 */
package com.ralrobex.untils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听：第一个页面可见时进入前台，最后一个页面不可见时进入后台
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundMonitor instance;
    /**
     * Copy-on-write, so a listener added while a notification loop runs does not disturb that
     * loop.
     */
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Number of activities started and not yet stopped.
     */
    private int startedCount;

    public static void init(Application application) {
        if (instance == null) {
            instance = new ForegroundMonitor();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static ForegroundMonitor get() {
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment means the test reads the old value, so only the move from 0 to 1 notifies
        // listeners. A second started activity raises the count to 2 without any event.
        if (startedCount++ == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps a stop without a matching start, such as one for an activity started
        // before init registered the monitor, from driving the count negative.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
