/*
 * Generic reply envelope; Gson, the converter DiscipleHttp registers, fills its fields, and T is
 * the payload type. Every field is boxed, so a field the reply omits reads null.
 */
package com.obdatix.disciplehttp.response;

/**
 * 接口统一返回体：{"code":int,"msg":String,"success":boolean,"data":...}
 */
public class BaseResponse<T> {
    private Integer code;
    private String msg;
    private Boolean success;
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * This is null when the reply lacks success, so unboxing it directly would throw
     * NullPointerException.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
