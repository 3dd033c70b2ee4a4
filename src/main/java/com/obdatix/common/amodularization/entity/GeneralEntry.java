/*
 * Pairs a module's groupId with its parsed response. Both are public fields and are also exposed
 * through getters and setters.
 */
package com.obdatix.common.amodularization.entity;

import com.obdatix.disciplehttp.response.BaseResponse;

/**
 * 模块化接口返回的一项：模块 id 与该模块的返回体
 */
public class GeneralEntry {
    public int groupId;
    public BaseResponse response;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }
}
