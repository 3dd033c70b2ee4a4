package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 工作地址详情
 */
public class AddressDetailResp implements Serializable {
}
