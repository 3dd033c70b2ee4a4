/*
 * Describes one task category by a type code, a display name and a row status, as a serializable
 * bean.
 */
package com.galrarel.customer.signin.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 沃玩任务类型
 */
@Keep
public class TaskTypeEntity implements Serializable {
    private String adtype;
    private String typename;
    /**
     * An int that reads 0 when never set; nothing here gives its values any meaning.
     */
    private int rowstatus;
    public String getAdtype() {
        return adtype;
    }
    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }
    public String getTypename() {
        return typename;
    }
    public void setTypename(String typename) {
        this.typename = typename;
    }
    public int getRowstatus() {
        return rowstatus;
    }
    public void setRowstatus(int rowstatus) {
        this.rowstatus = rowstatus;
    }
}
