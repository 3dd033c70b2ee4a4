/*
 * Splash ad loader: loadAd fills the container and reports back through SplashAdListener, which
 * covers shown, load error with a delay, or continue to the main screen.
 */
package com.ralrobex.untils;

import android.view.ViewGroup;

/**
 * 开屏广告加载
 */
public interface SplashContract {

    void loadAd(ViewGroup container, SplashAdListener listener);

    interface SplashAdListener {
        void goToMainActivity();

        void onShow();

        void loadError(long delay);
    }
}
