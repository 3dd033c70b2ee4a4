/*
 * Web-link payload marked WEB in its constructor. The URL, title, description and thumbnail are
 * each set by a chained with* call that stores one field and returns this, and the getters read
 * them back unchanged.
 */
package com.obdatix.share.media;

import com.obdatix.share.entity.ShareContentType;

/**
 * 网页链接分享
 */
public class WebContent extends BaseMediaType {
    private String webUrl;
    private String title;
    /**
     * Holds the default text and the per-platform texts; see QMDesc.
     */
    private QMDesc desc;
    private QMImage thumbImg;

    public WebContent() {
        setShareContentType(ShareContentType.WEB);
    }

    public WebContent withWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }

    public WebContent withTitle(String title) {
        this.title = title;
        return this;
    }

    public WebContent withDesc(QMDesc desc) {
        this.desc = desc;
        return this;
    }

    public WebContent withThumbImg(QMImage thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public QMDesc getDesc() {
        return desc;
    }

    public QMImage getThumbImg() {
        return thumbImg;
    }
}
