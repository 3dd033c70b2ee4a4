/*
 * Full-screen popup asking the user to grant permissions in the system settings page. The
 * constructor inflates the layout, routes both buttons to `onClick` and consumes the back key.
 * Confirm opens this app's details page and leaves the popup open; close dismisses it, records a
 * click and finishes the host activity. Both the exposure and the click events carry `trackThird`,
 * so `setTrackThird` has to be called before showing for a non-zero value to be recorded.
 */
package com.ralrobex.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.point.R;

public class PermissionGuidePopup extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private Button confirmButton;
    private ImageView closeButton;
    /**
     * Third tracking value sent with both the exposure and the click events; it is 0 until
     * `setTrackThird` is called.
     */
    private int trackThird;
    private TrackPositionIdEntity trackEntity = new TrackPositionIdEntity(1001L,
            1010L);

    private Activity activity;

    public PermissionGuidePopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.permission_guide_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        initViews();
    }

    public void setTrackThird(int trackThird) {
        this.trackThird = trackThird;
    }

    private void initViews(){
        confirmButton = contentView.findViewById(R.id.read_finish_tip_confirm);
        closeButton = contentView.findViewById(com.ralrobex.hired.R.id.close);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The content view is made focusable so its key listener can receive events; returning
        // true consumes only the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        StatisticUtils.statisticEventActionP(trackEntity, trackThird);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(confirmButton)){
            // The "package:" URI points the settings screen at this app's own details page; the
            // popup stays visible underneath it.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }else if(v.equals(closeButton)){
            // The popup is closed first, then the click is recorded, and finishing the activity
            // ends the screen entirely.
            dismiss();
            StatisticUtils.statisticEventActionC(trackEntity, trackThird);
            activity.finish();
        }
    }
}
