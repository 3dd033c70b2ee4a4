/*
 * Read-only holder for redParticipate; no code here assigns it, so it starts null.
 */
package com.obdatix.customer.jobs.homepage.entity;

/**
 * 剪贴板口令解出的内容
 */
public class HelpCashClipBoardBean {
    private String redParticipate;

    public String getRedParticipate() {
        return redParticipate;
    }
}
