package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 小程序码
 */
public class MiniCodeEntity implements Serializable {
}
