// Stand-in for the GDT/YLH ad SDK's reward video: loads a placeholder, and showing it plays to the end and rewards.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;

public class RewardVideoAD {

    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private static AdError nextError;

    /**
     * 测试用：下一次 loadAD 通过 onError 失败
     */
    public static synchronized void setFailure(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    private final Context context;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error;
        synchronized (RewardVideoAD.class) {
            error = nextError;
            nextError = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                shown = false;
                // This stub uses a fixed 30-minute expiry instead of the real SDK's own expiry.
                expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * 展示 → 曝光 → 播放完成 → 发奖 → 关闭
     */
    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // No video plays in this stub: the placeholder covers the content, and every play
                // callback fires within two main-loop turns, where the real SDK opens its own
                // full-screen player.
                final View view = context instanceof Activity ? AdPlaceholder.showOver((Activity) context) : null;
                listener.onADShow();
                listener.onADExpose();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        listener.onReward(new HashMap<String, Object>());
                        AdPlaceholder.remove(view);
                        listener.onADClose();
                    }
                });
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * 与 SystemClock.elapsedRealtime() 同一时钟
     */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
