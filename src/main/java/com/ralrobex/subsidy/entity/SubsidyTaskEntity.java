/*
 * Describes one day entry of the sign-in subsidy list, with its date, status, amount and arrow
 * flag.
 */
package com.ralrobex.subsidy.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubsidyTaskEntity implements Serializable {
    public String day;//日期信息
    public int status;//任务状态
    public String allowance;//补贴金额
    public int allowanceBig;//连续签到大补贴
    public boolean showArrow;//是否显示箭头

}
