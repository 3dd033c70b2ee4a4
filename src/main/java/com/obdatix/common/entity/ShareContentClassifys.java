/*
 * Share texts per platform, exposed only through getters. There is no setter, so each getter
 * returns null unless the private fields are filled from outside the class.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 分平台的分享文案
 */
public class ShareContentClassifys implements Serializable {
    private String weixinTalk;
    private String weixinFriend;
    private String qQTalk;
    private String qQShare;
    private String sinaWb;

    public String getWeixinTalk() {
        return weixinTalk;
    }

    public String getWeixinFriend() {
        return weixinFriend;
    }

    public String getqQTalk() {
        return qQTalk;
    }

    public String getqQShare() {
        return qQShare;
    }

    public String getSinaWb() {
        return sinaWb;
    }
}
