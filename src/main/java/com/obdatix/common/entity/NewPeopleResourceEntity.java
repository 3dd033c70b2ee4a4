package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 新人头部资源
 */
public class NewPeopleResourceEntity implements Serializable {

    /**
     * 新人信息
     */
    public static class NewUserInfo implements Serializable {
    }
}
