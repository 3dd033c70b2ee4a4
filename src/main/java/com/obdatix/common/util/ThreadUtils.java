/*
 * Runs a Runnable on the main thread after a delay, from any thread, through one shared Handler.
 */
package com.obdatix.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程切换
 */
public class ThreadUtils {

    public static class Main {
        /**
         * Bound to the main looper when the class loads, so posted work runs on the UI thread
         * whatever thread posts it.
         */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        /**
         * 延迟 delayMillis 毫秒后在主线程执行
         */
        public static void uiDelay(long delayMillis, Runnable runnable) {
            HANDLER.postDelayed(runnable, delayMillis);
        }
    }
}
