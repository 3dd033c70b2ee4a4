package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 联系方式开放状态
 */
public class ContactsOpen implements Serializable {
}
