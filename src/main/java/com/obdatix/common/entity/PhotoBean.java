package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 上传图片结果
 */
public class PhotoBean implements Serializable {
}
