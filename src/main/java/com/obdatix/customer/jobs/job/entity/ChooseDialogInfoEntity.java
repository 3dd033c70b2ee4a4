/*
 * Mutable pair of a logo string and a dialog-name string, each null until set.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名成功页弹窗用的商家信息
 */
public class ChooseDialogInfoEntity implements Serializable {
    private String logo;
    private String dialogName;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDialogName() {
        return dialogName;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }
}
