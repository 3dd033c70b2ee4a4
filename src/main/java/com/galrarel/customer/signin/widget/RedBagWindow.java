/*
 * Popup showing a lucky bag with a close icon and an open button. initView looks up the open view
 * and makes the close icon dismiss the popup. The open button only gets a click handler from
 * bindView, so callers register a listener with setOnUnPackClick and call bindView after initView
 * has run, because bindView uses the view that initView found.
 */
package com.galrarel.customer.signin.widget;

import android.app.Activity;
import android.view.View;

import com.galrarel.signin.R;
import com.obdatix.common.component.BaseQtsPopupWindow;

/**
 * 看完视频后的福袋，点"开"拆福袋
 */
public class RedBagWindow extends BaseQtsPopupWindow {
    private final View anchor;
    private View unpackView;
    private UnPackClickListener listener;

    public RedBagWindow(Activity activity, View anchor, Object extra) {
        super(activity);
        this.anchor = anchor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_red_bag_window;
    }

    @Override
    public void initView(View view) {
        unpackView = view.findViewById(R.id.red_bag_unpack_tv);
        view.findViewById(R.id.red_bag_close_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 每次展示前重新绑定"开"按钮
     */
    public void bindView() {
        unpackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after bindView.
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setOnUnPackClick(UnPackClickListener listener) {
        this.listener = listener;
    }

    public interface UnPackClickListener {
        void onClick();
    }
}
