/*
 * Holder whose only exposed field is the option list of the next question.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

/**
 * 下一道每日答题，选项为空表示今天没有题了
 */
public class AnswerDetailBean {
    private List<OptionsBean> optionList;

    public List<OptionsBean> getOptionList() {
        return optionList;
    }
}
