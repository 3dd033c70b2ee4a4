package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 券详情
 */
public class TicketDetailBean implements Serializable {
}
