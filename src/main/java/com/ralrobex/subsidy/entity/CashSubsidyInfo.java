/*
 * Groups one subsidy response: its status, allowance text, the daily sign-in list, the current
 * task and the users who have withdrawn.
 */
package com.ralrobex.subsidy.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CashSubsidyInfo implements Serializable {

    public int status;//补贴状态
    public String myAllowance;
    public List<SubsidyTaskEntity> signList;
    public CurrentTaskSubsidyEntity currentTask;
    public List<DrawUserEntity> drawUserList;

}
