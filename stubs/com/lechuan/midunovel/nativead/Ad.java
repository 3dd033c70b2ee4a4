// Stand-in for the Fox (Lechuan/TuiA) interactive ad: loads a placeholder page; show() opens it, then it closes.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lechuan.midunovel.base.util.AdPlaceholder;

public class Ad {

    private static boolean failNext;

    /**
     * 测试用：下一次 loadAd 通过 onFailedToReceiveAd 失败
     */
    public static synchronized void setFailure(boolean fail) {
        failNext = fail;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private AdCallBack callBack;
    private boolean loaded;
    private View shownView;

    /**
     * The app key and slot id are ignored in this stub, so every Ad gets the same placeholder,
     * while the Fox SDK requests the ad for that slot.
     */
    public Ad(String appKey, String slotId) {
    }

    public void init(Activity activity, Intent intent, int orientation, AdCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean preload) {
        this.activity = activity;
        final boolean fail;
        synchronized (Ad.class) {
            fail = failNext;
            failNext = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                if (callBack == null) {
                    return;
                }
                if (fail) {
                    callBack.onFailedToReceiveAd();
                } else {
                    callBack.onReceiveAd();
                }
            }
        });
    }

    /**
     * 未加载成功或正在展示时不做任何事
     */
    public void show() {
        if (!loaded || shownView != null || activity == null) {
            return;
        }
        shownView = AdPlaceholder.showOver(activity);
        if (callBack != null) {
            callBack.onActivityShow();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shownView != null) {
                    close();
                }
            }
        });
    }

    /**
     * 展示中按返回键关闭广告页并消费该事件
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && shownView != null) {
            close();
            return true;
        }
        return false;
    }

    private void close() {
        AdPlaceholder.remove(shownView);
        shownView = null;
        if (callBack != null) {
            callBack.onActivityClose();
        }
    }
}
