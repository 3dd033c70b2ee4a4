/*
 * DialogFragment that explains a denied permission. Cancel only dismisses it. The settings button
 * opens this app's system details page with startActivityForResult, so the return arrives in this
 * fragment's onActivityResult. There it calls the listener whatever the resultCode, and the caller
 * checks the permission again. subTitle and the listener are plain fields, so they must be set
 * before the view is created, and they are not kept if the fragment is recreated.
 */
package com.obdatix.common.component.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.R;

/**
 * 权限被拒后的引导弹窗：“去设置”打开本应用的系统设置页，返回时回调 onPermissionResultCheck，
 * 由调用方重新检查权限。
 */
public class PermissionDenyDialog extends DialogFragment {
    /**
     * Request code that tags the settings launch, so onActivityResult reacts only to that launch.
     */
    private static final int REQUEST_SETTING = 0x3E1;

    public interface PermissionDialogListener {
        void onPermissionResultCheck();
    }

    private PermissionDialogListener listener;
    private String subTitle;

    public void setPermissionDialogListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subtitle is read once here, so setSubTitle after the view exists doesn't change the
        // text on screen.
        View view = inflater.inflate(R.layout.common_permission_deny_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_permission_sub_title)).setText(subTitle);
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_permission_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A package-scheme URI opens the details page for this app's own package.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", v.getContext().getPackageName(), null));
                startActivityForResult(intent, REQUEST_SETTING);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any return with this request code triggers the check.
        if (requestCode == REQUEST_SETTING && listener != null) {
            listener.onPermissionResultCheck();
        }
    }
}
