/*
 * Records a failed sign-in as a statistics event that carries a source id and a tip text, and
 * discards any exception thrown while reporting.
 */
package com.obdatix.customer.jobs.job.util;

import com.obdatix.common.util.StatisticUtils;

public class SignInTracker {
    public static void signInFailedTrace(String from, String tip){
        try {
            // A from value that does not parse, such as "abc" or null, is reported with source 0
            // instead.
            signInFailedTrace(Long.parseLong(from), tip);
        }catch (Exception e){
            signInFailedTrace(0L,tip);
        }
    }
    public static void signInFailedTrace(long from, String tip){
        try {
            // A null tip is sent as "", so the statistics call always gets a string.
            if (tip == null) {
                tip = "";
            }
            StatisticUtils.statisticNewEventAction(from, 1, "1084" + "1020" + "1003", 2, tip);
        }catch (Exception e){

        }
    }
}
