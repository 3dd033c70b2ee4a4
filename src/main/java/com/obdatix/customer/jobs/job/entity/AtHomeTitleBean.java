/*
 * Carries the single title string that TitleAdapter shows in its only row.
 */
package com.obdatix.customer.jobs.job.entity;

/**
 * 首页列表的标题行
 */
public class AtHomeTitleBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
