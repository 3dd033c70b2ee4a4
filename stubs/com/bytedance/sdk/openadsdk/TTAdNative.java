// Stand-in for the Pangle/CSJ ad SDK's loader: every load gives placeholder ads, or fails once after setFailure.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    private static Integer failCode;
    private static String failMsg;

    /**
     * 测试用：下一次加载（任一类型）通过 onError(code, msg) 失败
     */
    public static synchronized void setFailure(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        final Integer code = takeFailCode();
        final String msg = failMsg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    listener.onError(code, msg);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final Integer code = takeFailCode();
        final String msg = failMsg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    listener.onError(code, msg);
                    return;
                }
                // Load and cached callbacks fire back to back in one posted task here, while the
                // Pangle SDK reports cached only after the video has downloaded.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final Integer code = takeFailCode();
        final String msg = failMsg;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code != null) {
                    listener.onError(code, msg);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    private static synchronized Integer takeFailCode() {
        Integer code = failCode;
        failCode = null;
        return code;
    }
}
