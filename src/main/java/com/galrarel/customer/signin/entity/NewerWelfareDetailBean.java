/*
 * Holds the sign-in welfare details as a plain mutable bean whose only behavior is getters and
 * setters, with no validation, parsing or derived values. Most values, counts and amounts
 * included, are kept as strings, so any arithmetic or comparison falls to the caller. A list of
 * nested task items sits alongside scalar fields grouped as overall progress, next task and
 * today's task. Nothing is checked or ordered between setters, so a partly filled bean is valid as
 * far as this class goes.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

public class NewerWelfareDetailBean {
    /**
     * As a primitive boolean this reads false until set, while every String and list field stays
     * null until its setter runs.
     */
    private boolean newComer;
    private String signStatus;
    /**
     * Amounts are text, so comparing myMoney with targetMoney needs parsing first, and "10" versus
     * "9" would sort wrong as strings.
     */
    private String myMoney;
    private String targetMoney;
    private String expireTime;

    /**
     * The next-task fields are independent strings, and nothing here keeps nextTaskFinishCnt at or
     * below nextTaskCnt.
     */
    private String nextTaskType;
    private String nextTaskCnt;
    private String nextTaskFinishCnt;

    /**
     * These outer today counters share names with fields in TaskItemBean but are not linked to
     * them, and setting one never updates the other.
     */
    private String todayTaskCnt;
    private String todayTaskFinishCnt;
    private String todayExpireTime;

    private String signMoney;
    public boolean isNewComer() {
        return newComer;
    }

    public void setNewComer(boolean newComer) {
        this.newComer = newComer;
    }

    public String getMyMoney() {
        return myMoney;
    }

    public void setMyMoney(String myMoney) {
        this.myMoney = myMoney;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getTargetMoney() {
        return targetMoney;
    }

    public void setTargetMoney(String targetMoney) {
        this.targetMoney = targetMoney;
    }

    public String getNextTaskType() {
        return nextTaskType;
    }

    public void setNextTaskType(String nextTaskType) {
        this.nextTaskType = nextTaskType;
    }

    public String getNextTaskCnt() {
        return nextTaskCnt;
    }

    public void setNextTaskCnt(String nextTaskCnt) {
        this.nextTaskCnt = nextTaskCnt;
    }

    public String getNextTaskFinishCnt() {
        return nextTaskFinishCnt;
    }

    public void setNextTaskFinishCnt(String nextTaskFinishCnt) {
        this.nextTaskFinishCnt = nextTaskFinishCnt;
    }

    public String getTodayTaskCnt() {
        return todayTaskCnt;
    }

    public void setTodayTaskCnt(String todayTaskCnt) {
        this.todayTaskCnt = todayTaskCnt;
    }

    public String getTodayTaskFinishCnt() {
        return todayTaskFinishCnt;
    }

    public void setTodayTaskFinishCnt(String todayTaskFinishCnt) {
        this.todayTaskFinishCnt = todayTaskFinishCnt;
    }

    /**
     * Declared among the methods, but like the other fields it holds null until setTaskList runs.
     */
    private List<TaskItemBean> taskList;

    public List<TaskItemBean> getTaskList() {
        return taskList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list, null included, show
     * through getTaskList.
     */
    public void setTaskList(List<TaskItemBean> taskList) {
        this.taskList = taskList;
    }
     /**
      * Being a non-static inner class, each item needs an enclosing NewerWelfareDetailBean and is
      * created as outer.new TaskItemBean().
      */
     public class TaskItemBean{
         private String activityId;
         private String icon;
         private String title;
         private String taskType;
         private String btnContent;
         private String todayTaskCnt;
         private String todayTaskFinishCnt;

         public String getActivityId() {
             return activityId;
         }

         public void setActivityId(String activityId) {
             this.activityId = activityId;
         }

         public String getIcon() {
             return icon;
         }

         public void setIcon(String icon) {
             this.icon = icon;
         }

         public String getTitle() {
             return title;
         }

         public void setTitle(String title) {
             this.title = title;
         }

         public String getTaskType() {
             return taskType;
         }

         public void setTaskType(String taskType) {
             this.taskType = taskType;
         }

         public String getBtnContent() {
             return btnContent;
         }

         public void setBtnContent(String btnContent) {
             this.btnContent = btnContent;
         }

         public String getTodayTaskCnt() {
             return todayTaskCnt;
         }

         public void setTodayTaskCnt(String todayTaskCnt) {
             this.todayTaskCnt = todayTaskCnt;
         }

         public String getTodayTaskFinishCnt() {
             return todayTaskFinishCnt;
         }

         public void setTodayTaskFinishCnt(String todayTaskFinishCnt) {
             this.todayTaskFinishCnt = todayTaskFinishCnt;
         }

     }

    /**
     * The signMoney accessors sit after the nested class and behave like the other plain string
     * accessors.
     */
    public String getSignMoney() {
        return signMoney;
    }

    public void setSignMoney(String signMoney) {
        this.signMoney = signMoney;
    }

    public String getTodayExpireTime() {
        return todayExpireTime;
    }

    public void setTodayExpireTime(String todayExpireTime) {
        this.todayExpireTime = todayExpireTime;
    }
}
