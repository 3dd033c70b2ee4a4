/*
 * Formats a number of seconds as a zero-padded clock string.
 */
package com.obdatix.common.util;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatUtil {

    /**
     * 秒数转成 HH:mm:ss
     */
    public static String generateTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours do not wrap at 24: 3725 gives 01:02:05, and 90061 gives 25:01:01.
        int hours = totalSeconds / 3600;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
