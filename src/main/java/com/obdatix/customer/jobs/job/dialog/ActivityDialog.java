/*
 * Shows a full-screen, focusable popup with one remote image. Tapping the image opens the entry's
 * jump target, logs a click and closes the popup, while the close icon only dismisses it. The
 * exposure event is sent from the constructor, so it is counted when the popup is created, even if
 * it is never shown.
 */
package com.obdatix.customer.jobs.job.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.jobs.R;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.qimageloader.ImageLoaders;

/**
 * 首页每日活动弹窗：点图片按资源跳转
 */
public class ActivityDialog extends PopupWindow {
    private final TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1001L, 1089L);

    public ActivityDialog(final Activity activity, final JumpEntity jumpEntity) {
        // Inflated with a null parent because the popup has no container yet; the last argument
        // makes the window focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.jobs_dialog_image_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A semi-transparent color fills the full-screen window behind the image.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        View root = getContentView();
        ImageView imageView = root.findViewById(R.id.iv_image);
        ImageLoaders.getLoader().displayImage(imageView, jumpEntity.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                JumpUtil.jump(activity, jumpEntity);
                // The position is always 1, since the popup shows only a single entry.
                StatisticUtils.statisticNewEventActionC(trackPosition, 1L, jumpEntity);
                dismiss();
            }
        });
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                dismiss();
            }
        });
        StatisticUtils.statisticNewEventActionP(trackPosition, 1L, jumpEntity);
    }
}
