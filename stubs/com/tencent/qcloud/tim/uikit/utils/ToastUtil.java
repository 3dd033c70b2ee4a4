// Stand-in for TUIKit's ToastUtil: a short toast with the IM SDK's application context.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.imsdk.TIMManager;

public class ToastUtil {

    public static void toastShortMessage(final String message) {
        final Context context = TIMManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
