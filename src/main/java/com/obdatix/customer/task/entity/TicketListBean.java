package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 券列表
 */
public class TicketListBean implements Serializable {
}
