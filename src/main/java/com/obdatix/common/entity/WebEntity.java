package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 网页数据
 */
public class WebEntity implements Serializable {
}
