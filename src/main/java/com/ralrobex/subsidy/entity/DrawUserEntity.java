/*
 * Describes one withdrawing user; SubsidyUserHolder turns these four strings into an avatar and
 * two text lines.
 */
package com.ralrobex.subsidy.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DrawUserEntity implements Serializable {
    public String headImg;
    public String townName;
    public String phoneNoSuffix;
    public String drawAmount;
}
