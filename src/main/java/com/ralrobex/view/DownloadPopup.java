/*
 * Full-screen popup that shows download progress pushed through a listener registered statically
 * on `MainFragmentActivity`. The constructor inflates the layout, sets window flags, dims the host
 * activity window to alpha 0 and binds the views. Progress callbacks update the percent label, its
 * scroll offset and the progress bar. An install, a failure or a tap on the hide view closes the
 * popup. `dismiss` restores the host alpha, clears the context and unregisters the listener, and
 * showing the popup records an exposure event. The context passed in must be an `Activity`,
 * because `backgroundAlpha` casts it.
 */
package com.ralrobex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.hired.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.customer.MainFragmentActivity;

public class DownloadPopup extends PopupWindow {
    private final String titleKey = "title";
    private final String subTitleKey = "subTitle";
    private final long timeoutMs = 3000;
    private TextView titleView;
    private TextView subtitleView;
    private TextView processView;
    private TextView hideView;
    private ProgressBar progressBar;
    private Bundle bundle;
    private View contentView;
    private Context context;

    /**
     * Horizontal distance the percent label can travel, computed once on the first progress
     * update; 0 means it has not been measured yet.
     */
    private int scrollRange;
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(3000L, 1001L);

    public interface DownloadListener2 {
        void onStart();

        void onProgress(int precent);

        void onInstall();

        void onFailure();
    }

    public DownloadPopup(Context context, Bundle bundle) {
        super(context);
        this.context = context;
        this.bundle = bundle;
        initWindow();
    }

    private void initWindow() {
        contentView = LayoutInflater.from(context).inflate(R.layout.download_pop_layout, null);
        /* 设置弹出窗口特征 */
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);

        /* 设置弹出窗口的背景 */
        setBackgroundDrawable(new BitmapDrawable());
        // Sets the host activity window's alpha to 0; dismiss() restores it.
        backgroundAlpha(0.0f);
        bindViews();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Throws `ClassCastException` if the popup was built with a non-`Activity` context.
        Activity activity=(Activity)context;
        WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
        lp.alpha=bgAlpha;
        activity.getWindow().setAttributes(lp);
    }



    /**
     * 绑定控件
     */
    private void bindViews() {
        titleView = contentView.findViewById(com.obdatix.point.R.id.tv_title);
        subtitleView = contentView.findViewById(R.id.tv_subtitle);
        processView = contentView.findViewById(R.id.tv_process);
        hideView = contentView.findViewById(R.id.tv_hide);
        progressBar = contentView.findViewById(com.obdatix.point.R.id.pb_download);
        // A missing or empty title in the bundle falls back to a fixed default; the subtitle is
        // used as given.
        if (TextUtils.isEmpty(bundle.getString(titleKey))) {
            titleView.setText("您距离新人红包只差最后一步");
        } else {
            titleView.setText(bundle.getString(titleKey));
        }
        subtitleView.setText(bundle.getString(subTitleKey));
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click before closing, and `dismiss` then unregisters the download
                // listener.
                StatisticUtils.statisticEventActionC(trackEntity,1L);
                dismiss();
            }
        });
        // Only one listener is held through this static setter, so a newer popup replaces an older
        // one, and `dismiss` clears it with null.
        MainFragmentActivity.setDownLoadListener(new DownloadListener2() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int precent) {
                updateProgress(precent);
            }

            @Override
            public void onInstall() {
                dismiss();
            }

            @Override
            public void onFailure() {
                dismiss();
            }
        });
    }

    /**
     * 更新进度条
     */
    private void updateProgress(final int precent) {
        // If the label has not been laid out yet, its width is 0 and the range can come out at 0
        // or below, so it is recomputed on later calls. For example, width 500 minus a "100%"
        // width of 60 gives 440, so 50% scrolls to x = -220.
        if (scrollRange == 0) {
            scrollRange = processView.getWidth();
            float v = processView.getPaint().measureText("100%");
            scrollRange -= v;
        }
        processView.setText(precent + "%");
        // The scroll is posted to the label's queue; a negative x shifts the text to the right as
        // the percent grows.
        processView.post(new Runnable() {
            @Override
            public void run() {
                processView.scrollTo(-scrollRange * precent / 100, 0);
            }
        });
        progressBar.setProgress(precent);
    }

    @Override
    public void dismiss() {
        // The host window's alpha is restored (once), then the context and the shared listener are
        // cleared before the window closes, so later progress callbacks do not reach this popup.
        if (context != null) {
            backgroundAlpha(1.0f);
        }
        context = null;
        MainFragmentActivity.setDownLoadListener(null);
        super.dismiss();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The exposure event is recorded only after the window has actually been shown.
        StatisticUtils.statisticEventActionP(trackEntity,1L);
    }
}
