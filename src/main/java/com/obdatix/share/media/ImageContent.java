/*
 * Single-image share payload. The constructor marks it as IMAGE, and with() attaches the image and
 * returns this so calls can be chained.
 */
package com.obdatix.share.media;

import com.obdatix.share.entity.ShareContentType;

/**
 * 单图分享
 */
public class ImageContent extends BaseMediaType {
    private QMImage img;

    public ImageContent() {
        setShareContentType(ShareContentType.IMAGE);
    }

    public ImageContent with(QMImage img) {
        this.img = img;
        return this;
    }

    public QMImage getImg() {
        return img;
    }
}
