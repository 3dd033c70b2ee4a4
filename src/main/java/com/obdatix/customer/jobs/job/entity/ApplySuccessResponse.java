/*
 * Read-only view of one recommended job: id, title, subtitle, salary and a list of label styles,
 * with the id left at its default of 0 when nothing fills it.
 */
package com.obdatix.customer.jobs.job.entity;

import com.obdatix.common.component.tag.entity.LabelStyle;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报名成功后推荐的一个岗位（id 为 0 表示没有）
 */
public class ApplySuccessResponse implements Serializable {
    private long id;
    private String title;
    private String subTitle;
    private String salary;
    private ArrayList<LabelStyle> labels;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSalary() {
        return salary;
    }

    public ArrayList<LabelStyle> getLabels() {
        return labels;
    }
}
