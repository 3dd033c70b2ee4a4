/*
 * One coin task with read-only fields; type picks the task kind listed above, and down is 0 until
 * the task is done.
 */
package com.obdatix.point.entity;

/**
 * 金币任务：type 3001 签到、3003 看视频、3004 赢金币、3005 砸金蛋；down 为 0 时未完成
 */
public class TaskRecordBean {
    private int type;
    private int coin;
    private String title;
    private String subHead;
    private int down;
    private String downMsg;
    private String plan;

    public int getType() {
        return type;
    }

    public int getCoin() {
        return coin;
    }

    public String getTitle() {
        return title;
    }

    public String getSubHead() {
        return subHead;
    }

    public int getDown() {
        return down;
    }

    public String getDownMsg() {
        return downMsg;
    }

    public String getPlan() {
        return plan;
    }
}
