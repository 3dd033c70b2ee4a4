/*
 * Gives a video bean a transaction id made from a random UUID with its dashes removed, 32 hex
 * characters.
 */
package com.galrarel.customer.signin.widget.ad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;

import java.util.UUID;

/**
 * 全屏视频不带服务端回调参数，展示前给这次播放配好交易号，奖励回调时用它签名
 */
public class AdTagHelper {

    public static void setupTagId(TTFullScreenVideoAd ad, TaskIncentiveResp.VideoBean videoBean) {
        // Nothing happens unless both the ad and the bean exist. An existing id is never
        // overwritten, so repeated calls for one playback keep the same id.
        if (ad != null && videoBean != null && TextUtils.isEmpty(videoBean.getTransId())) {
            videoBean.setTransId(UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
