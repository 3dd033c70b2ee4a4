/*
 * Two read-only package name and download URL pairs, one suffixed ZQT and one QTS. setAcmConfig
 * receives the whole object.
 */
package com.galrarel.customer.signin.entity;

/**
 * 配置中心 people_signin 组：下载页的包名与地址
 */
public class SignInAcmEntity {
    private String packageNameZQT;
    private String downLoadUrlZQT;
    private String packageNameQTS;
    private String downLoadUrlQTS;

    public String getPackageNameZQT() {
        return packageNameZQT;
    }

    public String getDownLoadUrlZQT() {
        return downLoadUrlZQT;
    }

    public String getPackageNameQTS() {
        return packageNameQTS;
    }

    public String getDownLoadUrlQTS() {
        return downLoadUrlQTS;
    }
}
