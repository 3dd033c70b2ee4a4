/*
 * Carries the wallet balance, the withdrawal threshold and the binding state of two payout
 * accounts. Each of these private fields is exposed through a plain getter and setter that does no
 * checking.
 */
package com.ralrobex.subsidy.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 *  current wallet info.
 */
@Keep
public class WalletWithdrawalInfo implements Serializable {
    /**
     * amount is a float, while the withdrawable balance below is kept as a String; nothing here
     * keeps the two consistent.
     */
    private float amount;//余额
    private String balance;//可提现余额
    private boolean bindAlipay;//是否绑定支付宝
    private boolean bindWechat;//是否绑定微信
    /**
     * The setters store whatever value they are given, including a zero or negative threshold.
     */
    private float withdrawThreshold;//提现门槛
    /**
     * Each nickname is stored independently of its bind flag above.
     */
    private String nickNameAlipay;
    private String nickNameWechat;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isBindAlipay() {
        return bindAlipay;
    }

    public void setBindAlipay(boolean bindAlipay) {
        this.bindAlipay = bindAlipay;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public float getWithdrawThreshold() {
        return withdrawThreshold;
    }

    public void setWithdrawThreshold(float withdrawThreshold) {
        this.withdrawThreshold = withdrawThreshold;
    }

    public String getNickNameAlipay() {
        return nickNameAlipay;
    }

    public void setNickNameAlipay(String nickNameAlipay) {
        this.nickNameAlipay = nickNameAlipay;
    }

    public String getNickNameWechat() {
        return nickNameWechat;
    }

    public void setNickNameWechat(String nickNameWechat) {
        this.nickNameWechat = nickNameWechat;
    }

}
