/*
 * Response body of JobApiService.getSignInProtocol, which carries a single protocol in
 * userProtocol.
 */
package com.obdatix.customer.jobs.job.entity;

import java.io.Serializable;

/**
 * 报名协议查询的返回
 */
public class SignInProtocolResp implements Serializable {
    private SignInProtocolEntity userProtocol;

    public SignInProtocolEntity getUserProtocol() {
        return userProtocol;
    }
}
