// Stand-in for the Pangle/CSJ ad SDK's full-screen video: showing it plays the placeholder to the end and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();

        void onVideoComplete();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(final Activity activity) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final View view = AdPlaceholder.showOver(activity);
                if (listener != null) {
                    listener.onAdShow();
                }
                // The video ends and closes on the next main-loop turn with no playback or user
                // action, unlike the Pangle SDK, which closes only when the user dismisses the
                // video page.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                        AdPlaceholder.remove(view);
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                });
            }
        });
    }
}
