// Stand-in for the Fox (Lechuan/TuiA) custom-material ad: delivers placeholder ad data; openFoxActivity shows the placeholder page.
package com.lechuan.midunovel.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lechuan.midunovel.base.util.AdPlaceholder;

public class FoxCustomerTm {

    /**
     * 占位广告的活动页地址（空白页）
     */
    private static final String PLACEHOLDER_URL = "about:blank";

    private static boolean failNext;

    /**
     * 测试用：下一次 loadAd 通过 onFailedToReceiveAd 失败
     */
    public static synchronized void setFailure(boolean fail) {
        failNext = fail;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FoxNsTmListener listener;

    public FoxCustomerTm(Context context) {
        this.context = context;
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        final boolean fail;
        synchronized (FoxCustomerTm.class) {
            fail = failNext;
            failNext = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onFailedToReceiveAd();
                } else {
                    listener.onReceiveAd("{\"activityUrl\":\"" + PLACEHOLDER_URL + "\"}");
                }
            }
        });
    }

    /**
     * Click and exposure reports do nothing here, while the Fox SDK sends them to its ad server.
     */
    public void adClicked() {
    }

    public void adExposed() {
    }

    /**
     * 打开占位活动页，随后关闭并回调 onAdActivityClose
     */
    public void openFoxActivity(final String url) {
        if (!(context instanceof Activity)) {
            return;
        }
        final View view = AdPlaceholder.showOver((Activity) context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdPlaceholder.remove(view);
                if (listener != null) {
                    listener.onAdActivityClose(url);
                }
            }
        });
    }
}
