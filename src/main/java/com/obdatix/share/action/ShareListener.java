/*
 * Business callbacks for share start, success and failure, each given the platform as a
 * SharePlatform.
 */
package com.obdatix.share.action;

import com.obdatix.share.entity.SharePlatform;

/**
 * 分享结果回调
 */
public interface ShareListener {

    void onStart(SharePlatform platform);

    void onResult(SharePlatform platform);

    void onError(SharePlatform platform, Throwable t);
}
