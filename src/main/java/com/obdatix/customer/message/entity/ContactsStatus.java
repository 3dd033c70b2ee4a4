package com.obdatix.customer.message.entity;

import java.io.Serializable;

/**
 * desc : 联系方式交换状态
 */
public class ContactsStatus implements Serializable {
}
