package com.galrarel.customer.signin.entity;

/**
 * 助力红包数据
 */
public class HelpRedBagBean {
}
