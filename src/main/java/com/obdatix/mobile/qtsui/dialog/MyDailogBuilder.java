/*
 * Builds an AlertDialog around a caller-supplied view, with no spacing, a transparent window
 * background and a width given as a fraction of screen width. create reads the view and the cancel
 * flag once, so setters must come first. show calls create only if it has not run yet, and adjusts
 * the window after showing.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义视图的弹窗：宽度按屏幕宽度的比例设置，背景透明，由自定义视图自己画。
 */
public class MyDailogBuilder {
    private final Context context;
    private View customView;
    /**
     * Fraction of screen width; 0 or less leaves the window's own width untouched.
     */
    private float width;
    private boolean cancelable = true;
    private AlertDialog dialog;

    public MyDailogBuilder(Context context) {
        this.context = context;
    }

    public MyDailogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    /**
     * @param width 占屏幕宽度的比例，如 0.83f
     */
    public MyDailogBuilder setWidth(float width) {
        this.width = width;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyDailogBuilder create() {
        dialog = new AlertDialog.Builder(context).create();
        // Zero spacing on all four sides lets the custom view fill the dialog edge to edge.
        dialog.setView(customView, 0, 0, 0, 0);
        dialog.setCancelable(cancelable);
        // One flag drives both back-press cancel and cancel on an outside tap.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertDialog show() {
        // A dialog already made by create is reused, so setCustomView or setCancelable after
        // create has no effect; width is read here and still applies.
        if (dialog == null) {
            create();
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (width > 0) {
                WindowManager.LayoutParams params = window.getAttributes();
                // For example, a 1080 px wide screen at 0.83 gives int 896.4, which is 896 px.
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * width);
                window.setAttributes(params);
            }
        }
        return dialog;
    }
}
