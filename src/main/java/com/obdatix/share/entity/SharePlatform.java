/*
 * The share targets that a payload's platform field can name.
 */
package com.obdatix.share.entity;

/**
 * 分享平台
 */
public enum SharePlatform {
    WEIXIN,//微信好友
    WEIXIN_CIRCLE,//微信朋友圈
    QQ,
    QZONE,
    SINA,
    COPY//复制链接
}
