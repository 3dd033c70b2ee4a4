/*
 * Orhanobut LogStrategy that writes each formatted line straight to Xlog. It converts the Android
 * priority to an Xlog level through levelMap and tags the line with the current process, thread
 * and main-thread ids.
 */
package com.obdatix.loglib.adapter;

import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseIntArray;

import com.orhanobut.logger.LogStrategy;
import com.tencent.mars.xlog.Xlog;

public class XlogLogStrategy implements LogStrategy {

    // Android 日志级别到 Xlog 日志级别的映射
    private SparseIntArray levelMap = new SparseIntArray();

    {
        // Log.VERBOSE is 2, so this line and the next set the same key.
        levelMap.append(2, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.VERBOSE, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.DEBUG, Xlog.LEVEL_DEBUG);
        levelMap.append(Log.INFO, Xlog.LEVEL_INFO);
        levelMap.append(Log.WARN, Xlog.LEVEL_WARNING);
        levelMap.append(Log.ERROR, Xlog.LEVEL_ERROR);
    }

    public XlogLogStrategy() {
    }

    @Override
    public void log(int level, @Nullable String tag, @NonNull String message) {
        // SparseIntArray.get returns 0 for any priority not in the map, such as Log.ASSERT. The
        // main thread id comes from the main Looper's thread, not from the calling thread.
        Xlog.logWrite2(
                levelMap.get(level),
                tag,
                "Bug",
                "Killer",
                0,
                Process.myPid(),
                Process.myTid(),
                Looper.getMainLooper().getThread().getId(),
                message);
    }

}
