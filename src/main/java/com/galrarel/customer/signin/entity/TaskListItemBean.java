/*
 * One task card: type and coin status codes, a coin amount, progress counters, button and title
 * texts, and an image. Only finishCnt has a setter, so progress can be updated locally, e.g.
 * finishCnt moving from 2 to 3 against a totalCnt of 3, while every other field stays as parsed.
 */
package com.galrarel.customer.signin.entity;

/**
 * 一张任务卡片
 */
public class TaskListItemBean {
    private int type;
    private int coinStatus;
    private int coinAmount;
    private int finishCnt;
    private int totalCnt;
    private String btnContext;
    private String subTitle;
    private String title;
    private boolean showCnt;
    private String image;

    public int getType() {
        return type;
    }

    public int getCoinStatus() {
        return coinStatus;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public int getFinishCnt() {
        return finishCnt;
    }

    public void setFinishCnt(int finishCnt) {
        this.finishCnt = finishCnt;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public String getBtnContext() {
        return btnContext;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCnt() {
        return showCnt;
    }

    public String getImage() {
        return image;
    }
}
