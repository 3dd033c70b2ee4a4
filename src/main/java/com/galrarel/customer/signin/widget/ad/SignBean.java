/*
 * Reply of the video reward callback. Its fields are boxed, so any of them can be null and must be
 * checked before unboxing.
 */
package com.galrarel.customer.signin.widget.ad;

/**
 * 视频奖励回调接口的返回体
 */
public class SignBean {
    private Integer code;
    private String msg;
    private Boolean success;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Boolean getSuccess() {
        return success;
    }
}
