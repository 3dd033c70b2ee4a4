/*
 * Serializable holder for a user id and a pass-through string.
 */
package com.obdatix.common.ad;

import java.io.Serializable;

/**
 * 激励视频请求的用户 id 与透传参数
 */
public class VideoBean implements Serializable {
    public String uid;
    public String mediaExtra;
}
