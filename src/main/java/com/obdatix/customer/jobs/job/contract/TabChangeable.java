/*
 * One callback that receives the tab index as an int.
 */
package com.obdatix.customer.jobs.job.contract;

/**
 * 主页切换 tab 时通知其中的 Fragment
 */
public interface TabChangeable {
    void onTabChange(int index);
}
