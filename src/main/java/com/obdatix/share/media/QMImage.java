/*
 * Share image holder with five possible sources. The only constructor fills the URL, so the other
 * fields keep their defaults: null for the objects and 0 for resId.
 */
package com.obdatix.share.media;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享用的图片，来源按 bitmap、字节、文件、资源、网络地址取第一个可用的
 */
public class QMImage {
    private Bitmap bitmap;
    private byte[] imgBytes;
    private File imgFile;
    private int resId;
    private String imgUrl;

    public QMImage(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImgBytes() {
        return imgBytes;
    }

    public File getImgFile() {
        return imgFile;
    }

    public int getResId() {
        return resId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
