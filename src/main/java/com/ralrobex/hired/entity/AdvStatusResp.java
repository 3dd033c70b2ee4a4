/*
 * Response body for the splash ad switch; show is false unless it is set.
 */
package com.ralrobex.hired.entity;

/**
 * 开屏广告是否展示
 */
public class AdvStatusResp {
    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
