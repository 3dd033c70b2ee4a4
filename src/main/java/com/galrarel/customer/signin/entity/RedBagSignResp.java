/*
 * Read-only snapshot of today's sign-in red bag state: a completion flag and count, today's
 * records, the next sign-in amounts and a task progress pair, with amounts as doubles.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

/**
 * 今日签到红包详情（签到记录、下一次签到金额、拆福袋任务进度）
 */
public class RedBagSignResp {
    private boolean signComplete;
    private int signCompleteNumToday;
    private List<SignListTodayBean> signListToday;
    private SignNextBean signNext;
    private TaskBean task;

    public boolean isSignComplete() {
        return signComplete;
    }

    public int getSignCompleteNumToday() {
        return signCompleteNumToday;
    }

    public List<SignListTodayBean> getSignListToday() {
        return signListToday;
    }

    public SignNextBean getSignNext() {
        return signNext;
    }

    public TaskBean getTask() {
        return task;
    }

    public static class SignNextBean {
        private double allAmount;
        private double signAmount;

        public double getAllAmount() {
            return allAmount;
        }

        public double getSignAmount() {
            return signAmount;
        }
    }

    /**
     * Not the TaskBean of com.obdatix.customer.task. Progress is finishCount out of count, e.g. 2
     * of 5.
     */
    public static class TaskBean {
        private int finishCount;
        private int count;

        public int getFinishCount() {
            return finishCount;
        }

        public int getCount() {
            return count;
        }
    }
}
