/*
 * Unchecked exception that keeps the server's code and msg, with msg also serving as the exception
 * message. The code is boxed and may be null. BaseObserver routes this class and its subclasses to
 * onBusinessError.
 */
package com.obdatix.disciplehttp.exception;

/**
 * 业务错误：接口返回了 code 与 msg，但不算成功
 */
public class BusinessException extends RuntimeException {
    private final Integer code;
    private final String msg;

    public BusinessException(Integer code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
