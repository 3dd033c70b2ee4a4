/*
 * The share modes, kept separate from the content form that ShareContentType records.
 */
package com.obdatix.share.entity;

/**
 * 分享类型：NORMAL / MIXIMAGE / ALLWEB 用于分享面板，其余用于直接分享到某个平台
 */
public enum ShareType {
    NORMAL,
    MIXIMAGE,
    ALLWEB,
    WEB,
    IMAGE,
    MINIAPP,
    TEXTIMG
}
