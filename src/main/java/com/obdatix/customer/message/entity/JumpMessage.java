/*
 * Serializable holder of five public string fields, kept whole under code shrinking by Keep.
 */
package com.obdatix.customer.message.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * desc :跳转
 */

@Keep
public class JumpMessage implements Serializable {


    public String image;
    public String jumpKey;
    public String param;
    public String salaryDesc;
    public String title;

}
