/*
 * Parses with the caller's SimpleDateFormat, so the pattern and time zone come from it; a string
 * that does not match throws ParseException.
 */
package com.obdatix.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static Date getDateByString(String date, SimpleDateFormat format) throws ParseException {
        return format.parse(date);
    }
}
