/*
 * Extends BaseResponse<T> with extra fields. items shares the type parameter T with data, status
 * is an int code, and count and sumpoints arrive as strings.
 */
package com.galrarel.customer.signin.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * 我玩任务墙的返回体：status 0 为成功，列表在 items（分类在 data），另有我的任务数与总收益
 */
public class BaseWoWanResponse<T> extends BaseResponse<T> {
    private int status;
    private T items;
    private String count;
    private String sumpoints;

    public int getStatus() {
        return status;
    }

    public T getItems() {
        return items;
    }

    public String getCount() {
        return count;
    }

    public String getSumpoints() {
        return sumpoints;
    }
}
