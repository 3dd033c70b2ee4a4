/*
 * Dialog whose only content is a padded text view showing the environment number and
 * AppConfig.baseHost.
 */
package com.obdatix.common.util.switchEnv;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obdatix.common.util.AppConfig;
import com.obdatix.common.util.DimensionUtil;

/**
 * 显示当前接口环境与服务地址
 */
public class SwitchEnvDialog extends Dialog {

    public SwitchEnvDialog(Context context) {
        super(context);
        setTitle("接口环境");
        TextView text = new TextView(context);
        int padding = DimensionUtil.dp2px(context, 16);
        text.setPadding(padding, padding, padding, padding);
        // The text is built once in the constructor, so a dialog that already exists does not pick
        // up later environment changes.
        text.setText("当前环境：" + EnvSwitcher.currentEnv + "\n" + AppConfig.baseHost);
        setContentView(text);
    }
}
