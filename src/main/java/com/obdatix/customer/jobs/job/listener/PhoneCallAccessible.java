/*
 * Lets a screen ask its host activity to dial a number or send it a text.
 */
package com.obdatix.customer.jobs.job.listener;

/**
 * 由宿主 Activity 实现：检查权限后拨打电话或发短信
 */
public interface PhoneCallAccessible {
    void accessPhoneCall(String phoneNum);

    void accessSMS(String phoneNum);
}
