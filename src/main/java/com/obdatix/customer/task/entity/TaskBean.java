/*
 * One task row; DailyTaskAdapter shows the title and ticketDesc and routes to details by
 * taskBaseId.
 */
package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 任务
 */
public class TaskBean implements Serializable {
    public long taskBaseId;
    public String title;
    public String ticketDesc;
}
