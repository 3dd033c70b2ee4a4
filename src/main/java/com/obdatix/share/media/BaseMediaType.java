/*
 * Holds the two fields that every share payload has: the content form and the target platform.
 * Each subclass fixes the form in its constructor, and callers set the platform through the
 * setter.
 */
package com.obdatix.share.media;

import com.obdatix.share.entity.ShareContentType;
import com.obdatix.share.entity.SharePlatform;

/**
 * 分享内容基类：内容形式和目标平台
 */
public class BaseMediaType {
    /**
     * Each subclass constructor sets this, so it starts non-null on every subclass instance.
     */
    private ShareContentType shareContentType;
    /**
     * Stays null until setSharePlatform is called.
     */
    private SharePlatform sharePlatform;

    public ShareContentType getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
