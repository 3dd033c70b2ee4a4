package com.obdatix.customer.login.providerimpl;

/**
 * 登录完成
 */
public class LoginEvent {
}
