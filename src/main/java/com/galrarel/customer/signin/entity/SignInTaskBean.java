/*
 * Payload type of the 1065 module: the shared CoinInfo plus task cards, the type showTaskListData
 * accepts.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

/**
 * 任务卡片模块（1065）
 */
public class SignInTaskBean {
    private GoldInfoBean.CoinInfo coinInfo;
    private List<TaskListItemBean> taskList;

    public GoldInfoBean.CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public List<TaskListItemBean> getTaskList() {
        return taskList;
    }
}
