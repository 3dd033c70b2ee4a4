package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : 近三十天报名状态
 */
public class RecentThirtyDaysBean implements Serializable {
}
