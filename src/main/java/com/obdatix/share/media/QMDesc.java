/*
 * Share text holder with one default string and an optional override for each platform. Every
 * field starts null, and each one is read through its own getter; nothing here falls back to the
 * default when an override is missing.
 */
package com.obdatix.share.media;

/**
 * 分享描述：默认文案和各平台单独的文案
 */
public class QMDesc {
    /**
     * Named defaultDesc because default is a reserved word in Java; its accessors are getDefault
     * and setDefault.
     */
    private String defaultDesc;
    private String weChat;
    private String weChatCircle;
    private String qq;
    private String qZone;
    private String sina;

    public String getDefault() {
        return defaultDesc;
    }

    public void setDefault(String defaultDesc) {
        this.defaultDesc = defaultDesc;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getWeChatCircle() {
        return weChatCircle;
    }

    public void setWeChatCircle(String weChatCircle) {
        this.weChatCircle = weChatCircle;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * The accessors for qZone use the upper-case QZONE spelling, as the SharePlatform constant
     * does.
     */
    public String getQZONE() {
        return qZone;
    }

    public void setQZONE(String qZone) {
        this.qZone = qZone;
    }

    public String getSina() {
        return sina;
    }

    public void setSina(String sina) {
        this.sina = sina;
    }
}
