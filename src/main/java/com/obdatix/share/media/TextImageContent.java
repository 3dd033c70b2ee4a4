/*
 * Text-plus-image payload marked TEXT_IMAGE in its constructor. The title and thumbnail are set
 * through chained with* calls. The BitmapCreator goes through a plain setter that returns nothing,
 * so it cannot be part of the chain.
 */
package com.obdatix.share.media;

import com.obdatix.share.action.BitmapCreator;
import com.obdatix.share.entity.ShareContentType;

/**
 * 文字加图片分享，图片由 imageCreator 生成，没有时用 thumbImg
 */
public class TextImageContent extends BaseMediaType {
    private String title;
    private QMImage thumbImg;
    /**
     * Null until setImageCreator is called.
     */
    private BitmapCreator imageCreator;

    public TextImageContent() {
        setShareContentType(ShareContentType.TEXT_IMAGE);
    }

    public TextImageContent withTitle(String title) {
        this.title = title;
        return this;
    }

    public TextImageContent withThumbImg(QMImage thumbImg) {
        this.thumbImg = thumbImg;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public QMImage getThumbImg() {
        return thumbImg;
    }

    public BitmapCreator getImageCreator() {
        return imageCreator;
    }

    public void setImageCreator(BitmapCreator imageCreator) {
        this.imageCreator = imageCreator;
    }
}
