/*
 * Unchecked exception that keeps an HTTP status code. BaseObserver hands it, like every
 * non-business error, to onBadNetError.
 */
package com.obdatix.disciplehttp.exception;

/**
 * 网络错误：HTTP 状态码不是 2xx，或没有返回体
 */
public class BadNetException extends RuntimeException {
    private final int code;

    public BadNetException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
