package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 定向券信息
 */
public class OrienteerInfoVO implements Serializable {
}
