package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : 投诉选项
 */
public class ComplaintList implements Serializable {
}
