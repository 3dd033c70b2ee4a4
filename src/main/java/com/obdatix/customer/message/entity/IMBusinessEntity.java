package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : IM 账号对应的业务
 */
public class IMBusinessEntity implements Serializable {
}
