/*
 * Extends BusinessException, so BaseObserver delivers it to onBusinessError.
 */
package com.obdatix.disciplehttp.exception;

/**
 * 用户被拉黑
 */
public class BlackListException extends BusinessException {
    public BlackListException(Integer code, String msg) {
        super(code, msg);
    }
}
