package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 省份
 */
public class ProvinceVO implements Serializable {
}
