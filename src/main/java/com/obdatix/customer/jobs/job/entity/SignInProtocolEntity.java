/*
 * Serializable holder for one sign-up protocol: its id, title, link and a flag for whether the
 * user must agree to it. Only result has a setter.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名协议：是否需要用户同意及协议链接
 */
public class SignInProtocolEntity implements Serializable {
    private String id;
    private String title;
    private String protocolLink;
    /**
     * Read through isNeedAgreeProtocol; it has no setter, so it only takes the value it was
     * deserialized with.
     */
    private boolean needAgreeProtocol;
    private int result;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProtocolLink() {
        return protocolLink;
    }

    public boolean isNeedAgreeProtocol() {
        return needAgreeProtocol;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
