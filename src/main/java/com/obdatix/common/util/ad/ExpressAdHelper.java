/*
 * Loads template feed ads for one code id, renders the first one and reports the results through
 * ExpressAdListener. The destroyed flag is reset by loadAd and set by onDestroy, and it drops load
 * and render-success callbacks that arrive after the owner has gone. Only one ad is held at a
 * time, and a newer load destroys the previous one.
 */
package com.obdatix.common.util.ad;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 穿山甲模板信息流广告：加载、渲染，结果通过 ExpressAdListener 回调
 */
public class ExpressAdHelper {

    private final Activity activity;
    private final String codeId;
    private final ExpressAdListener listener;
    private TTNativeExpressAd expressAd;
    /**
     * True from onDestroy until the next loadAd; the asynchronous callbacks below check it.
     */
    private boolean destroyed;

    public ExpressAdHelper(Activity activity, String codeId, ExpressAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * 宽高单位 dp，高为 0 时自适应
     */
    public void loadAd(int count, int widthDp, int heightDp) {
        // Clears the flag so a helper reused after onDestroy can load again.
        destroyed = false;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setAdCount(count).setExpressViewAcceptedSize(widthDp, heightDp).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error is reported through onRenderFail, so callers see load failures and
                // render failures the same way.
                if (!destroyed) {
                    listener.onRenderFail(message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (destroyed || ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, even when count asked for more.
                final TTNativeExpressAd ad = ads.get(0);
                // Destroys the ad from an earlier load before replacing it, so at most one ad is
                // held.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ad;
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onRenderFail(msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (destroyed) {
                            return;
                        }
                        listener.onRenderSuccess(view, width, height);
                        // 渲染成功后交给调用方设置不感兴趣回调
                        listener.onClose(ad);
                    }
                });
                // Rendering finishes asynchronously, and its result arrives in onRenderSuccess or
                // onRenderFail above.
                ad.render();
            }
        });
    }

    /**
     * Marks the helper destroyed and releases the held ad; a second call does nothing more because
     * expressAd is set to null.
     */
    public void onDestroy() {
        destroyed = true;
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
    }

    public interface ExpressAdListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(String message);

        void onAdShow();

        void onAdClicked();

        void onClose(TTNativeExpressAd ad);
    }
}
