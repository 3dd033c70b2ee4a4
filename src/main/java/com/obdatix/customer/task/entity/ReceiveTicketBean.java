package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 领券结果
 */
public class ReceiveTicketBean implements Serializable {
}
