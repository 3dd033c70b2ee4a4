/*
 * Static logging facade that routes messages through the orhanobut Logger into Tencent Mars Xlog
 * files. The init overloads fill in defaults (debug off, one day of retention, no public key, the
 * QtsLog directory on external storage, prefix "QtsLog"), open the Xlog appender and register a
 * QtsLogAdapter. After that, the level methods delegate to the orhanobut Logger, whose adapter
 * writes to Xlog. Messages only reach Xlog if init has run first. The class also zips and deletes
 * log folders and chains an uncaught-exception handler.
 */
package com.obdatix.loglib;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.orhanobut.logger.LogAdapter;
import com.obdatix.loglib.adapter.QtsLogAdapter;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {
    /**
     * These paths are fixed when the class loads. getLogZip and the clear methods always use
     * logDir and zipLogDir, even when init was given a different logPath.
     */
    static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    static final String logDir = externalRoot + "/QtsLog/log";
    static final String zipLogDir = externalRoot + "/QtsLog/zipLog";


    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, Boolean debug) {
        init(context, debug, 1);
    }

    public static void init(Context context, Boolean debug, int expiredDays) {
        init(context, debug, expiredDays, null);
    }

    public static void init(Context context, Boolean debug, int expiredDays, @Nullable String pubKey) {
        init(context, debug, logDir, "QtsLog", expiredDays, pubKey);
    }

    /**
     * Each call opens the appender again and adds one more QtsLogAdapter, so a second init adds a
     * second adapter.
     */
    public static void init(Context context, Boolean debug, String logPath, String logNamePre, int expiredDays, String pubKey) {
        initXlog(context, debug, logPath, logNamePre, expiredDays, pubKey);

        LogAdapter adapter = new QtsLogAdapter();
        com.orhanobut.logger.Logger.addLogAdapter(adapter);
    }

    public static void v(String msg) {
        com.orhanobut.logger.Logger.v(msg);
    }

    public static void d(String msg) {
        com.orhanobut.logger.Logger.d(msg);
    }

    /**
     * The orhanobut t(tag) call sets a tag that applies only to the next log call.
     */
    public static void d(String tag, String msg) {
        com.orhanobut.logger.Logger.t(tag).d(msg);
    }

    public static void i(String msg) {
        com.orhanobut.logger.Logger.i(msg);
    }

    public static void w(String msg) {
        com.orhanobut.logger.Logger.w(msg);
    }

    public static void e(String msg) {
        com.orhanobut.logger.Logger.e(msg);
    }

    public static void e(Throwable throwable) {
        com.orhanobut.logger.Logger.e(throwable, "qts caught", null);
    }

    /**
     * The raw text first goes to Logger.json. The code then also pretty-prints valid objects or
     * arrays at info level with two-space indent. Empty or null input logs a notice. Text that
     * starts with neither brace nor bracket, or fails to parse, logs "Invalid Json" at error
     * level.
     */
    public static void j(String json) {
        com.orhanobut.logger.Logger.json(json);

        if (isEmpty(json)) {
            i("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                i(jsonObject.toString(2));
                return;
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                i(jsonArray.toString(2));
                return;
            }
            e("Invalid Json");
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    public static void log(int level, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        com.orhanobut.logger.Logger.log(level, tag, message, throwable);
    }

    public static void appenderClose() {
        Log.appenderClose();
    }

    /**
     * The time string becomes the zip file name under zipLogDir, and the method returns whatever
     * ZipFolder returns.
     */
    public static String getLogZip(String time) throws Exception {
        return FileUtils.ZipFolder(logDir, zipLogDir + "/" + time + ".zip");
    }

    /**
     * 接收所有uncaughtException，记录后交给原有的处理器
     */
    public static void setupExceptionHandler() {
        // The previous handler is captured before it is replaced, so each crash is logged and then
        // passed on. With no earlier handler, the exception is only logged. Calling this twice
        // chains two logging handlers.
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.e(e);
                if (handler != null) {
                    handler.uncaughtException(t, e);
                }
            }
        });
    }

    public static void clearLog() {
        File logBase = new File(logDir);
        if (logBase.exists()) {
            FileUtils.removeDir(logBase);
        }
    }

    public static void clearZip() {
        File zipLogBase = new File(zipLogDir);
        if (zipLogBase.exists()) {
            FileUtils.removeDir(zipLogBase);
        }
    }

    public static void clearAll() {
        clearLog();
        clearZip();
    }

    private static void initXlog(Context context, boolean debug, String logPath, String logNamePre, int expiredDays, String pubKey) {
        // Both native libraries are loaded, in this order, before any Xlog call.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        final String cacheDir = context.getFilesDir() + "/xlog";

        // Days are converted to seconds, so 1 day gives 86400. The int product overflows above
        // 24855 days.
        Xlog.setMaxAliveTime(expiredDays * 24 * 60 * 60);//日志保留时间，单位秒
        // Debug mode writes from DEBUG level up and echoes to the console. Otherwise writing
        // starts at INFO level and the console is off.
        if (debug) {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, Xlog.AppednerModeAsync, cacheDir, logPath, logNamePre, 0, pubKey);
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cacheDir, logPath, logNamePre, 0, pubKey);
            Xlog.setConsoleLogOpen(false);
        }

        // This points com.tencent.mars.xlog.Log, which appenderClose also uses, at this Xlog
        // instance.
        Log.setLogImp(new Xlog());
    }

    private static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
