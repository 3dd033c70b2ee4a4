// Stand-in for Tencent Mars xlog: a plain-text appender writing each log line to <logDir>/<prefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E"};

    private static long maxAliveSeconds;
    private static int openLevel;
    private static boolean consoleOpen;
    private static Writer writer;

    /**
     * 日志文件保留时长（秒），在下一次 appenderOpen 时清理过期文件
     */
    public static synchronized void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
    }

    /**
     * 打开 logDir 下以 namePrefix 开头、以当天日期结尾的日志文件，低于 level 的日志不写入
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        // Here mode, cacheDir, cacheDays and pubKey are ignored, and each line is written as plain
        // UTF-8 text. Tencent Mars xlog instead writes a compressed log file, which it encrypts
        // when pubKey is given, and can buffer it in cacheDir.
        closeWriter();
        openLevel = level;
        File dir = new File(logDir);
        dir.mkdirs();
        deleteExpired(dir);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, namePrefix + "_" + day + ".xlog"), true),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static synchronized void logWrite2(int level, String tag, String fileName, String funcName, int line,
                                              int pid, long tid, long mainTid, String log) {
        if (level < openLevel) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(level + 2, tag, log);
        }
        if (writer == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String levelName = level >= 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : String.valueOf(level);
        try {
            writer.write("[" + levelName + "][" + time + "][" + pid + ", " + tid + (tid == mainTid ? "*" : "") + "]["
                    + tag + "][" + fileName + ", " + funcName + ", " + line + "][" + log + "\n");
            writer.flush();
        } catch (IOException e) {
            // 写失败的行丢弃，与原库一致不向上抛
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            closeWriter();
        }
    }

    private static void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                // ignore
            }
            writer = null;
        }
    }

    private static void deleteExpired(File dir) {
        File[] files = dir.listFiles();
        if (maxAliveSeconds <= 0 || files == null) {
            return;
        }
        long deadline = System.currentTimeMillis() - maxAliveSeconds * 1000L;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < deadline) {
                file.delete();
            }
        }
    }
}
