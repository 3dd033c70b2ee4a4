/*
 * Plain event with one public mutable flag and no constructor, so senders set signed after
 * creating it.
 */
package com.galrarel.customer.signin.event;

/**
 * 今日签到状态变化，主页签到 tab 据此换图标
 */
public class SignStatusEvent {
    public boolean signed;
}
