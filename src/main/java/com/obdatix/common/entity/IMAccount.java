/*
 * IM account pair: the merchant's IM account id and the company name.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * IM 账号
 */
public class IMAccount implements Serializable {
    /**
     * 商家的 IM 账号
     */
    public String companyImAccount;
    public String companyName;
}
