/*
 * Adapts UMShareListener to ShareListener. Each of the three events converts the SHARE_MEDIA
 * platform through UMUtil.converter and forwards it, along with the Throwable on error. A null
 * listener is allowed and makes every event a no-op.
 */
package com.obdatix.share.dispatch;

import com.obdatix.share.action.ShareListener;
import com.obdatix.share.umeng.UMUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 把友盟的分享回调转给业务的 ShareListener，平台换成 SharePlatform
 */
public class UmengShareCallback implements UMShareListener {
    private final ShareListener listener;

    public UmengShareCallback(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(UMUtil.converter.coverToCustomerPlatform(platform));
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onResult(UMUtil.converter.coverToCustomerPlatform(platform));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        if (listener != null) {
            listener.onError(UMUtil.converter.coverToCustomerPlatform(platform), t);
        }
    }
}
