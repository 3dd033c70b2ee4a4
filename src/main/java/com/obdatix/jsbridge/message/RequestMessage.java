/*
 * Holds one call's raw parameter string unchanged; callers parse it themselves, for example with
 * JsonUtils.
 */
package com.obdatix.jsbridge.message;

/**
 * 网页发来的调用参数（JSON 字符串）
 */
public class RequestMessage {
    private String params;

    public RequestMessage(String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
