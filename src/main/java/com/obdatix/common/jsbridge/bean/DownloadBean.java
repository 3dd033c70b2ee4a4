package com.obdatix.common.jsbridge.bean;

import java.io.Serializable;

/**
 * 网页请求下载应用的参数
 */
public class DownloadBean implements Serializable {
    /**
     * 安装包下载地址
     */
    public String url;
}
