/*
 * Checks the main thread by comparing the caller's Looper with the main Looper, so a thread with
 * no Looper always counts as not main.
 */
package com.obdatix.lib.base.init;

import android.os.Looper;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void ensureMainThread(String caller) {
        if (!isMainThread()) {
            // For example, caller "init" produces "init must be called on the main thread".
            throw new IllegalStateException(caller + " must be called on the main thread");
        }
    }
}
