/*
 * Holds one history entry's text behind a getter, with no setter.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 一条搜索历史
 */
public class SearchHistoryItemBean implements Serializable {
    private String historyName;

    public String getHistoryName() {
        return historyName;
    }
}
