/*
 * Shows a full-screen red-packet popup with a title, an action button and a close icon. The static
 * dismissReason is reset to 0 on every show, then set to 1 by the button or 2 by the close icon,
 * so a listener's onDismiss can read why the popup closed. Any other dismissal, such as a touch
 * outside or a back press, leaves it at 0. The action button does not close the popup itself: the
 * listener receives the PopupWindow and decides.
 */
package com.ralrobex.untils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrobex.hired.R;

/**
 * 红包提醒弹窗（签到红包 / 现金红包）
 */
public class SignRedPackageUtils {
    /**
     * 弹窗关闭的原因：1 点了按钮，2 点了关闭，其它为别的方式关闭
     */
    public static int dismissReason;

    public interface Listener {
        void onActionClick(PopupWindow popupWindow);

        void onDismiss();
    }

    public static void showSignRedPackageDialog(Activity activity, final View anchor, String title, String btnText,
                                                final Listener listener) {
        // Reset here so that a reason left by an earlier popup does not carry over into this one.
        dismissReason = 0;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.sign_red_package_pop, null);
        // MATCH_PARENT in both directions, so the popup covers the whole window behind it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Together with the background drawable, these let a back press or an outside touch
        // dismiss the popup. Those paths leave dismissReason at 0.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ((TextView) contentView.findViewById(R.id.tv_red_package_title)).setText(title);
        TextView actionView = contentView.findViewById(R.id.tv_red_package_action);
        actionView.setText(btnText);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener runs, so an onDismiss triggered from inside
                // onActionClick sees 1. With a null listener, the button does not close the popup.
                dismissReason = 1;
                if (listener != null) {
                    listener.onActionClick(popupWindow);
                }
            }
        });
        contentView.findViewById(R.id.iv_red_package_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissReason = 2;
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs for every dismissal, including the one caused by the close icon.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        // 页面还没挂到窗口上时等挂上再弹
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the anchor, so it runs on the main thread after the anchor's pending
                // work.
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        });
    }
}
