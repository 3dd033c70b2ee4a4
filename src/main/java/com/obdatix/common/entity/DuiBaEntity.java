package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 兑吧数据
 */
public class DuiBaEntity implements Serializable {
}
