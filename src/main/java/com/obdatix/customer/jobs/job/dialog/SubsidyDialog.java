/*
 * Uses the same full-screen popup layout as the activity popup, but the image URL is passed in
 * directly and a tap routes to the /subsidy/home path; no tracking events are sent.
 */
package com.obdatix.customer.jobs.job.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qimageloader.ImageLoaders;

/**
 * 现金补贴弹窗：点图片进入补贴页
 */
public class SubsidyDialog extends PopupWindow {

    public SubsidyDialog(Activity activity, String imgUrl) {
        // The MATCH_PARENT sizes cover the whole screen, and the last argument makes the popup
        // focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.jobs_dialog_image_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        View root = getContentView();
        ImageView imageView = root.findViewById(R.id.iv_image);
        ImageLoaders.getLoader().displayImage(imageView, imgUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                RouterBuilder.newInstance("/subsidy/home").navigation();
                dismiss();
            }
        });
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                // Closing only dismisses; no route is opened.
                dismiss();
            }
        });
    }
}
