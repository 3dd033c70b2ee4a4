package com.obdatix.customer.task.entity;

import java.io.Serializable;

/**
 * 定向券
 */
public class DirectionalTicketBean implements Serializable {
}
