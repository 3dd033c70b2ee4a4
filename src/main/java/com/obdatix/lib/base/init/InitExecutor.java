/*
 * Runs init work on the main thread. A call already on the main thread runs inline and
 * synchronously; calls from any other thread are posted to the main looper's queue.
 */
package com.obdatix.lib.base.init;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 初始化执行器：任务按提交顺序在主线程执行，已在主线程时立即执行
 */
public class InitExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        if (ThreadUtil.isMainThread()) {
            command.run();
        } else {
            // Posted commands run later, in posting order, after the calling thread has moved on.
            handler.post(command);
        }
    }
}
