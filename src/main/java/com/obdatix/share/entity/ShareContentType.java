/*
 * The content form of a share payload; each media class sets one of these in its constructor.
 */
package com.obdatix.share.entity;

/**
 * 分享内容的形式，决定走哪种分享方法
 */
public enum ShareContentType {
    IMAGE,
    TEXT_IMAGE,
    TEXT,
    WEB,
    MINIAPP
}
