/*
 * Public fields for one job's id, title, salary, company name and content text.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 精选岗位详情（报名弹窗里显示）
 */
public class PerfectJobDetailResp implements Serializable {
    public long partJobId;
    public String title;
    public String salary;
    public String companyName;
    public String content;
}
