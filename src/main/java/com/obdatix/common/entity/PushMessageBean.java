/*
 * Push message payload built on JumpEntity. It adds type, business id, push order number, landing
 * URL, a web share flag and content, each with plain accessors.
 */
package com.obdatix.common.entity;

import com.obdatix.common.route.entity.JumpEntity;

/**
 * 推送消息：类型、业务 id、推送单号、落地页，以及继承的跳转 key/参数
 */
public class PushMessageBean extends JumpEntity {
    private String type;
    private long dataId;
    private String pushOrderNumber;
    private String targetUrl;
    private boolean shareWeb;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public String getPushOrderNumber() {
        return pushOrderNumber;
    }

    public void setPushOrderNumber(String pushOrderNumber) {
        this.pushOrderNumber = pushOrderNumber;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * shareWeb defaults to false and dataId to 0 until they are set.
     */
    public boolean isShareWeb() {
        return shareWeb;
    }

    public void setShareWeb(boolean shareWeb) {
        this.shareWeb = shareWeb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * title is not declared here; these accessors read and write the field inherited from
     * JumpEntity.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
