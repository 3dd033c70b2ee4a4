/*
 * Shows toasts in two ways: the showShort/showLong methods use the application context saved by
 * init, while the showCustomize methods take a Context per call. Until init runs, the first group
 * silently shows nothing.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 全局Toast
 */
public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        // Call once, for example at application start, before using showShortStr or showLongStr.
        sContext = context.getApplicationContext();
    }

    public static void showShortStr(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShortStr(int resId) {
        // Without init the resource is not resolved and nothing is shown.
        if (sContext != null) {
            show(sContext.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void showLongStr(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showCustomizeToast(Context context, String msg) {
        // A null context or message is ignored; the toast is centred on screen rather than at the
        // default position.
        if (context != null && msg != null) {
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showCustomizeImgToast(Context context, String msg, int imgResId) {
        if (context == null || msg == null) {
            return;
        }
        // Views are built on the application context so the toast outlives the calling screen.
        Context app = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(app);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        // Puts the image above the text; an imgResId of 0 shows the text alone.
        text.setCompoundDrawablesWithIntrinsicBounds(0, imgResId, 0, 0);
        layout.addView(text);
        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void show(String msg, int duration) {
        // Does nothing when init was never called or msg is null.
        if (sContext != null && msg != null) {
            Toast.makeText(sContext, msg, duration).show();
        }
    }
}
