/*
 * Public fields. NewWelfarePresenter shows money only when it is non-null.
 */
package com.galrarel.customer.signin.entity;

/**
 * 余额与金币
 */
public class OnlyMoneyUserInfo {
    public String money;
    public int coin;
}
