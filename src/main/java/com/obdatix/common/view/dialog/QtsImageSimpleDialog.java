/*
 * Dialog with an optional top image, a title, content, one positive button and a close button,
 * configured through Builder, which is the only way to create it. Views are looked up after the
 * constructor has set the layout, and empty texts hide their views. Each show records one exposure
 * when a tracking position was set beforehand.
 */
package com.obdatix.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;

/**
 * 顶部图片 + 标题 + 内容 + 一个按钮 + 右上角关闭的弹窗。设置了曝光位置时，每次显示记一次曝光。
 */
public class QtsImageSimpleDialog extends QtsImageDialog {
    private TrackPositionIdEntity trackPositionIdEntity;

    /**
     * Private so that only Builder.create builds it; the layout must be set here before create
     * looks up its views.
     */
    private QtsImageSimpleDialog(Context context) {
        super(context);
        setContentView(R.layout.qts_ui_image_dialog);
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @Override
    public void show() {
        super.show();
        if (trackPositionIdEntity != null) {
            // Runs on every show, so showing the same dialog twice counts two exposures.
            StatisticUtils.statisticEventActionP(trackPositionIdEntity, 1L);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * The top image shows unless turned off; the close button stays hidden unless setShowClose
         * asks for it.
         */
        private boolean showTopImg = true;
        /**
         * Boxed so that null means keep the layout's own text colour.
         */
        private Integer posBtnTxtColor;
        private String title;
        private String content;
        private boolean showClose;
        private OnCloseClickListener closeClickListener;
        private String positiveText;
        private OnButtonClickListener positiveClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowTopImg(boolean show) {
            this.showTopImg = show;
            return this;
        }

        public Builder setPosBtnTxtColor(int color) {
            this.posBtnTxtColor = color;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setShowClose(boolean show, OnCloseClickListener listener) {
            this.showClose = show;
            this.closeClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveClickListener = listener;
            return this;
        }

        public QtsImageSimpleDialog create() {
            final QtsImageSimpleDialog dialog = new QtsImageSimpleDialog(context);
            // GONE rather than INVISIBLE, so a hidden top image takes no space.
            dialog.findViewById(R.id.qts_image_dialog_top).setVisibility(showTopImg ? View.VISIBLE : View.GONE);

            TextView titleView = dialog.findViewById(R.id.qts_image_dialog_title);
            titleView.setText(title);
            // A null or empty title hides the view instead of leaving a blank line.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            TextView contentView = dialog.findViewById(R.id.qts_image_dialog_content);
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

            View closeView = dialog.findViewById(R.id.qts_image_dialog_close);
            closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called first, and the dialog is always dismissed afterwards.
                    if (closeClickListener != null) {
                        closeClickListener.onCloseClick(v, dialog);
                    }
                    dialog.dismiss();
                }
            });

            TextView positiveView = dialog.findViewById(R.id.qts_image_dialog_positive);
            positiveView.setText(positiveText);
            // An empty text hides the button, so a positive text must be set for it to show.
            positiveView.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
            if (posBtnTxtColor != null) {
                positiveView.setTextColor(posBtnTxtColor);
            }
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set it decides whether to dismiss; without one, a tap
                    // simply dismisses the dialog.
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(v, dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
