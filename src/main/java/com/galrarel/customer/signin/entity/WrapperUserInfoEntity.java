/*
 * Read-only holder for a single cuid value, delivered through onWrapperUserInfoEntity.
 */
package com.galrarel.customer.signin.entity;

/**
 * 第三方任务墙的用户信息（taskThird/userInfo 与 taskThird/playmy/userInfo）
 */
public class WrapperUserInfoEntity {
    private String cuid;

    public String getCuid() {
        return cuid;
    }
}
