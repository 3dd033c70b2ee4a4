package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 任务可用的券
 */
public class TicketBean implements Serializable {
}
