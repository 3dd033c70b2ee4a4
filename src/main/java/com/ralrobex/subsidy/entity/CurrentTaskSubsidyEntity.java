/*
 * Describes the current subsidy task. The browse screen receives it as the serializable task_info
 * extra and reads bizCnt, finishCnt and allowance.
 */
package com.ralrobex.subsidy.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CurrentTaskSubsidyEntity implements Serializable {
    public String day;
    public boolean tomorrow;
    public int taskType;//任务类型
    public int taskStatus;//任务状态
    public String allowance;//当前领取额度
    public String name;
    public String taskName;
    public int bizId;
    public int bizCnt;
    public int finishCnt;
}
