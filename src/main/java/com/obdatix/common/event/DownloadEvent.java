/*
 * Event asking for an app download; key carries the download address.
 */
package com.obdatix.common.event;

/**
 * 请求下载应用，key 为下载地址
 */
public class DownloadEvent {
    public String key;
}
