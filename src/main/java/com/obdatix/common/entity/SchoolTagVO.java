package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 学校标签
 */
public class SchoolTagVO implements Serializable {
}
