/*
 * Carries the result of claiming a welfare reward as four independent strings, with getters and
 * setters only, and no computation links the amounts.
 */
package com.galrarel.customer.signin.entity;

public class NewerWelfareRewardBean {

   private  String money;  //领取的金额
   private String  targetMoney;  //下一个任务的可得金额
   private  String remainMoney;  //剩余金额
   private String nextTaskType;  //下一个任务的类型
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTargetMoney() {
        return targetMoney;
    }

    public void setTargetMoney(String targetMoney) {
        this.targetMoney = targetMoney;
    }

    /**
     * Returns the stored string unchanged, so no parsing or arithmetic happens here.
     */
    public String getRemainMoney() {
        return remainMoney;
    }

    public void setRemainMoney(String remainMoney) {
        this.remainMoney = remainMoney;
    }

    public String getNextTaskType() {
        return nextTaskType;
    }

    public void setNextTaskType(String nextTaskType) {
        this.nextTaskType = nextTaskType;
    }
}
