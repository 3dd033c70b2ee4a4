// Stand-in for the GDT/YLH ad SDK's splash ad: shows the placeholder in the container, then dismisses it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class SplashAD {

    /**
     * 广告有效期
     */
    private static final long EXPIRE_MS = 30 * 60 * 1000L;

    private static AdError nextError;

    /**
     * 测试用：下一次拉取通过 onNoAD 失败
     */
    public static synchronized void setFailure(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        // posId and fetchDelay are ignored in this stub; the real SDK uses fetchDelay as its fetch
        // timeout.
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final AdError error;
        synchronized (SplashAD.class) {
            error = nextError;
            nextError = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MS);
                if (container == null || activity.isFinishing()) {
                    return;
                }
                View view = AdPlaceholder.create(activity);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                listener.onADExposure();
                // onADTick is never called in this stub, and the ad closes on the next main-loop
                // turn rather than after the real SDK's countdown.
                dismissLater(view);
            }
        });
    }

    private void dismissLater(final View view) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdPlaceholder.remove(view);
                listener.onADDismissed();
            }
        });
    }
}
