/*
 * Orhanobut LogAdapter that accepts every message and formats it with PrettyFormatStrategy under
 * the tag "QTS". It then hands each formatted line to XlogLogStrategy, which writes it to Xlog.
 */
package com.obdatix.loglib.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseIntArray;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.mars.xlog.Xlog;

public class QtsLogAdapter implements LogAdapter {

    public static final String TAG = "QTS";

    // Android 日志级别到 Xlog 日志级别的映射
    private SparseIntArray levelMap = new SparseIntArray();

    {
        levelMap.append(2, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.VERBOSE, Xlog.LEVEL_VERBOSE);
        levelMap.append(Log.DEBUG, Xlog.LEVEL_DEBUG);
        levelMap.append(Log.INFO, Xlog.LEVEL_INFO);
        levelMap.append(Log.WARN, Xlog.LEVEL_WARNING);
        levelMap.append(Log.ERROR, Xlog.LEVEL_ERROR);
    }

    private final FormatStrategy logger;

    public QtsLogAdapter() {

        // The strategy is built once per adapter, so every message through this adapter gets the
        // same formatting and Xlog output.
        logger = PrettyFormatStrategy.newBuilder()
                .logStrategy(new XlogLogStrategy())
                .tag(TAG)
                .build();
    }

    /**
     * This adapter filters nothing by priority or tag. Only the level chosen when the Xlog
     * appender is opened decides what gets written.
     */
    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        logger.log(priority, tag, message);
    }

}
