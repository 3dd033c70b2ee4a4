/*
 * Extends BusinessException, so observers receive it through onBusinessError.
 */
package com.obdatix.disciplehttp.exception;

/**
 * 登录失效
 */
public class LoginException extends BusinessException {
    public LoginException(Integer code, String msg) {
        super(code, msg);
    }
}
