/*
 * Single callback with no arguments or result, so the implementer decides what a claim does.
 */
package com.galrarel.customer.signin.listener;

/**
 * 签到红包弹窗的领取按钮
 */
public interface SignPopupListener {
    void getRedBag();
}
