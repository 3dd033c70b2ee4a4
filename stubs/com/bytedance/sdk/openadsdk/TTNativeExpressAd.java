// Stand-in for the Pangle/CSJ ad SDK's express (template) feed ad: render() gives the placeholder view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * 交互类型：浏览器打开
     */
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Context context;
    private final AdSlot adSlot;
    private ExpressAdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * 按请求的尺寸（dp）生成占位视图，回调渲染成功与展示
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final View view = AdPlaceholder.create(context);
                float density = context.getResources().getDisplayMetrics().density;
                float width = adSlot.getExpressViewAcceptedWidth();
                float height = adSlot.getExpressViewAcceptedHeight();
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        width > 0 ? (int) (width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        height > 0 ? (int) (height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
                if (interactionListener != null) {
                    // The requested dp size is reported as given, so an unset height reports 0
                    // even though the view wraps its content, where the Pangle SDK reports the
                    // rendered size.
                    interactionListener.onRenderSuccess(view, width, height);
                    interactionListener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                }
            }
        });
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The dislike callback is stored but never invoked in this stub, while the Pangle SDK
        // calls it from its dislike dialog.
        this.dislikeCallback = callback;
    }

    /**
     * 释放广告：之后不再回调
     */
    public void destroy() {
        interactionListener = null;
        dislikeCallback = null;
    }
}
