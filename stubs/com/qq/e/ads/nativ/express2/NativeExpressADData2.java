// Stand-in for the GDT/YLH ad SDK's express-2.0 ad: render() builds the placeholder view.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdPlaceholder;

public class NativeExpressADData2 {

    private final Context context;
    private final int widthDp;
    private final int heightDp;
    private AdEventListener listener;
    private View adView;

    NativeExpressADData2(Context context, int widthDp, int heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * 尺寸为 0 时自适应
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                float density = context.getResources().getDisplayMetrics().density;
                adView = AdPlaceholder.create(context);
                adView.setLayoutParams(new ViewGroup.LayoutParams(
                        widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
                // In this stub rendering never fails, and onRenderFail and onAdClosed are never
                // called; the real SDK can report both.
                if (listener != null) {
                    listener.onRenderSuccess();
                    listener.onExposed();
                }
            }
        });
    }

    public View getAdView() {
        return adView;
    }
}
