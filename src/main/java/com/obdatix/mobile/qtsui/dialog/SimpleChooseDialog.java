/*
 * Shows text options in a full-width dialog anchored to the bottom. Texts and listeners are paired
 * by index: show inflates one row per text and attaches the listener at the same index. Every tap
 * runs that listener and then dismisses the dialog. The setters only store values, so their order
 * does not matter before show.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.mobile.qtsui.R;

/**
 * 底部选项弹窗：每个选项一行文字，点击后先回调对应的监听再关闭弹窗。
 */
public class SimpleChooseDialog {

    public interface ItemClickListener {
        void onClick(View view);
    }

    private final Activity activity;
    /**
     * Both arrays start empty, so show with nothing set gives a dialog with no rows.
     */
    private String[] itemTexts = new String[0];
    private ItemClickListener[] itemClicks = new ItemClickListener[0];
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Private, so instances are only created through with().
     */
    private SimpleChooseDialog(Activity activity) {
        this.activity = activity;
    }

    public static SimpleChooseDialog with(Activity activity) {
        return new SimpleChooseDialog(activity);
    }

    public SimpleChooseDialog withItemTexts(String... texts) {
        this.itemTexts = texts;
        return this;
    }

    public SimpleChooseDialog withItemClicks(ItemClickListener... clicks) {
        this.itemClicks = clicks;
        return this;
    }

    public SimpleChooseDialog withDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AppCompatDialog show() {
        final AppCompatDialog dialog = new AppCompatDialog(activity, R.style.QtsUiDialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.qts_ui_simple_choose_dialog, null);
        LinearLayout container = root.findViewById(R.id.qts_choose_container);
        // Rows follow itemTexts, so with 3 texts and 2 clicks the third row only closes the
        // dialog, and clicks beyond the number of texts are ignored.
        for (int i = 0; i < itemTexts.length; i++) {
            // Inflated against the container without attaching, so the row keeps its XML layout
            // params and addView attaches it.
            TextView item = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.qts_ui_simple_choose_item, container, false);
            item.setText(itemTexts[i]);
            // Copied into a final local because the anonymous handler cannot read the loop
            // variable.
            final ItemClickListener listener = i < itemClicks.length ? itemClicks[i] : null;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    // Dismiss runs after the listener, so the listener still sees an open dialog,
                    // and the dismiss listener fires afterwards.
                    dialog.dismiss();
                }
            });
            container.addView(item);
        }
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with wrap-content height makes a bottom sheet as tall as its rows.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
