// Stand-in for the Umeng share SDK's ShareAction: share() records what would be shared and reports success on the main Looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /**
     * 已发起的分享，按时间先后
     */
    public static final List<ShareAction> SHARED = new ArrayList<>();

    private final Activity activity;
    private String text;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 未设置平台时回调 onError，否则记录本次分享并回调 onStart、onResult
     */
    public void share() {
        if (platform != null) {
            synchronized (SHARED) {
                SHARED.add(this);
            }
        }
        // Nothing is opened or sent: the callbacks come at once on the main thread, while Umeng
        // calls onResult only after the chosen app returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (platform == null) {
                    listener.onError(null, new IllegalStateException("no share platform"));
                    return;
                }
                listener.onStart(platform);
                listener.onResult(platform);
            }
        });
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
