package com.galrarel.customer.signin.entity;

/**
 * 提交答题的结果
 */
public class AnswerResultBean {
}
