/*
 * Full-screen popup showing one image, with a confirm button that closes it; setSrcId sets the
 * image.
 */
package com.obdatix.customer.jobs.job.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.obdatix.customer.jobs.R;

public class EnterpriseSrcPopupWindow extends PopupWindow {
    /**
     * Protected so subclasses can reach the confirm button; its click already dismisses the popup.
     */
    protected TextView sureView;
    private ImageView srcImage;

    private View contentView;

    public EnterpriseSrcPopupWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_enterprise_src, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // With a background set and outside touches enabled, tapping outside the content closes
        // the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        sureView = contentView.findViewById(R.id.tv_enterprise_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                dismiss();
            }
        });

        srcImage = contentView.findViewById(R.id.iv_enterprise_src);
    }

    public void setSrcId(int resid) {
        // Negative ids are ignored, while 0 passes the check and goes on to setImageResource.
        if (srcImage != null && resid >= 0) {
            srcImage.setImageResource(resid);
        }
    }
}
