/*
 * Builds and shows a prompt dialog from the qts_ui_dialog layout, with an optional title, content
 * and two buttons. The Builder only records settings. show inflates a fresh view, creates the
 * AlertDialog with the QtsUiDialog style, applies each setting and shows it, so every call makes a
 * new dialog. Each button click either goes to its listener with the view and dialog or, with no
 * listener set, dismisses the dialog.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdatix.mobile.qtsui.R;

/**
 * 通用提示弹窗：标题、内容、左右两个按钮，是一个带自定义视图的 AlertDialog。
 * 按钮没有设置监听时，点击即关闭弹窗；设置了监听则由监听决定是否关闭。
 */
public class QtsDialog {

    /**
     * Receives the clicked view and the dialog; the dialog stays open unless the listener
     * dismisses it.
     */
    public interface NegativeClickListener {
        void onClick(@Nullable View v, @Nullable AlertDialog dialog);
    }

    /**
     * Same contract as NegativeClickListener, for the positive button.
     */
    public interface PositiveClickListener {
        void onClick(@Nullable View v, @Nullable AlertDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String negative;
        private String positive;
        /**
         * Drawable resource ids; 0 means unset and keeps the button's background from the layout.
         */
        private int negativeBackground;
        private int positiveBackground;
        /**
         * Boxed so that null can mean keep the layout's text color, since every int, including 0,
         * is a valid color.
         */
        private Integer negativeColor;
        private Integer positiveColor;
        /**
         * Defaults to true, so an outside tap dismisses unless this is turned off.
         */
        private boolean canceledOnTouchOutside = true;
        private NegativeClickListener negativeClickListener;
        private PositiveClickListener positiveClickListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withContent(String content) {
            this.content = content;
            return this;
        }

        public Builder withNegative(String negative) {
            this.negative = negative;
            return this;
        }

        public Builder withPositive(String positive) {
            this.positive = positive;
            return this;
        }

        public Builder withNegativeBackground(int resId) {
            this.negativeBackground = resId;
            return this;
        }

        public Builder withPositiveBackground(int resId) {
            this.positiveBackground = resId;
            return this;
        }

        /**
         * Takes a color value, not a color resource id.
         */
        public Builder withNegativeColorInt(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder withPositiveColorInt(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder withCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder withOnNegativeClickListener(NegativeClickListener listener) {
            this.negativeClickListener = listener;
            return this;
        }

        public Builder withOnPositiveClickListener(PositiveClickListener listener) {
            this.positiveClickListener = listener;
            return this;
        }

        public Builder withDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Can be called more than once; each call inflates a new view and returns a new dialog
         * that is already showing.
         */
        public AlertDialog show() {
            View view = LayoutInflater.from(context).inflate(R.layout.qts_ui_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.QtsUiDialog)
                    .setView(view)
                    .create();
            // Only outside taps are set here; back-press cancel keeps the dialog default.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }

            TextView titleView = view.findViewById(R.id.qts_dialog_title);
            TextView contentView = view.findViewById(R.id.qts_dialog_content);
            TextView negativeView = view.findViewById(R.id.qts_dialog_negative);
            TextView positiveView = view.findViewById(R.id.qts_dialog_positive);

            titleView.setText(title);
            // Null or empty text hides the title with GONE, so it takes no space.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

            // A button with no text is hidden, so setting only withPositive gives a single-button
            // dialog; the hidden button's click handler is attached but cannot be reached.
            negativeView.setVisibility(TextUtils.isEmpty(negative) ? View.GONE : View.VISIBLE);
            negativeView.setText(negative);
            if (negativeBackground != 0) {
                negativeView.setBackgroundResource(negativeBackground);
            }
            if (negativeColor != null) {
                negativeView.setTextColor(negativeColor);
            }
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeClickListener != null) {
                        // The anonymous handler captures the dialog, which is why it is final;
                        // closing is then up to the listener.
                        negativeClickListener.onClick(v, dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            positiveView.setVisibility(TextUtils.isEmpty(positive) ? View.GONE : View.VISIBLE);
            positiveView.setText(positive);
            if (positiveBackground != 0) {
                positiveView.setBackgroundResource(positiveBackground);
            }
            if (positiveColor != null) {
                positiveView.setTextColor(positiveColor);
            }
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(v, dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // All texts, colors and visibility are set before show, so the dialog first appears in
            // its final state.
            dialog.show();
            return dialog;
        }
    }
}
