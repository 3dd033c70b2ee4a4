/*
 * Holds a single static flag shared by all code in the process; it is false until something sets
 * it.
 */
package com.obdatix.customer.jobs.job.ui;

/**
 * 兼职列表页；这里只有主页置位的刷新标记
 */
public class PartJobListFragment {
    public static boolean needRefresh;
}
