package com.obdatix.mobile.platform.api.entity;

import java.io.Serializable;

/**
 * 用户信息（快速报名的契约里只用作类型）
 */
public class UserMode implements Serializable {
}
