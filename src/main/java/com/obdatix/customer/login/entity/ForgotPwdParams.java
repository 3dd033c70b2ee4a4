package com.obdatix.customer.login.entity;

import java.io.Serializable;

/**
 * 找回密码的提交参数
 */
public class ForgotPwdParams implements Serializable {
}
