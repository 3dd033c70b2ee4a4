/*
 * Mini-program card payload built by chaining with* calls. Each call stores one field and returns
 * this. The constructor marks the content as MINIAPP, not WEB, so it takes the mini-program route
 * rather than the plain link route.
 */
package com.obdatix.share.media;

import com.obdatix.share.entity.ShareContentType;

/**
 * 小程序卡片分享，targetUrl 为低版本微信打开的网页
 */
public class LinkContent extends BaseMediaType {
    private String targetUrl;
    private String title;
    /**
     * Holds the default text and the per-platform texts; see QMDesc.
     */
    private QMDesc desc;
    private QMImage thumbImg;
    /**
     * Stored exactly as given; nothing here checks it or builds it.
     */
    private String path;

    public LinkContent() {
        setShareContentType(ShareContentType.MINIAPP);
    }

    public LinkContent withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public LinkContent withTitle(String title) {
        this.title = title;
        return this;
    }

    public LinkContent withDesc(QMDesc desc) {
        this.desc = desc;
        return this;
    }

    public LinkContent withThumbImg(QMImage thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public LinkContent withPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Getters return the stored values unchanged; a field that no with* call set is null.
     */
    public String getTargetUrl() {
        return targetUrl;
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

    public String getPath() {
        return path;
    }
}
