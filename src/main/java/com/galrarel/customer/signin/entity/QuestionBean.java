/*
 * One question with an int type code and its options, both read-only and filled only through
 * parsing.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

/**
 * 问卷的一道题，questionType 1 单选，其余多选
 */
public class QuestionBean {
    private int questionType;
    private List<OptionsBean> options;

    public int getQuestionType() {
        return questionType;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }
}
