// Stand-in for the GDT/YLH ad SDK's express-2.0 feed loader: gives placeholder ads, or fails once after setFailure.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {

    public interface AdLoadListener {
        void onNoAD(AdError error);

        void onLoadSuccess(List<NativeExpressADData2> list);
    }

    private static AdError nextError;

    /**
     * 测试用：下一次 loadAd 通过 onNoAD 失败
     */
    public static synchronized void setFailure(int code, String msg) {
        nextError = new AdError(code, msg);
    }

    private final Context context;
    private final AdLoadListener listener;
    private int widthDp;
    private int heightDp;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        // posId is ignored in this stub, so no ad slot is ever requested.
        this.context = context;
        this.listener = listener;
    }

    /**
     * 单位 dp，0 表示自适应
     */
    public void setAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void loadAd(final int count) {
        final AdError error;
        synchronized (NativeExpressAD2.class) {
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
                List<NativeExpressADData2> list = new ArrayList<>();
                // This stub always yields max(1, count) ads, so a count of 0 still gives one; the
                // real SDK may return fewer ads than requested.
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new NativeExpressADData2(context, widthDp, heightDp));
                }
                listener.onLoadSuccess(list);
            }
        });
    }
}
