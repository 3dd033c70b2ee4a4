/*
 * Base dialog that applies the QtsUiDialog style and declares two click callbacks, each given the
 * clicked view and this dialog; it sets no content itself.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

import com.obdatix.mobile.qtsui.R;

/**
 * 带顶部图片、关闭按钮和一个主按钮的弹窗基类，视图由子类填充。
 */
public class QtsImageDialog extends AppCompatDialog {

    public interface OnCloseClickListener {
        void onCloseClick(View v, QtsImageDialog dialog);
    }

    public interface OnButtonClickListener {
        void onClick(View v, QtsImageDialog dialog);
    }

    public QtsImageDialog(Context context) {
        super(context, R.style.QtsUiDialog);
    }
}
