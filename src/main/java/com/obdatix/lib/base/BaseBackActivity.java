/*
 * Wraps each screen's layout in a shared frame that has a back button and a title. setContentView
 * is redirected to setContentUnderBackBar, which AbsBackActivity also calls, so both base classes
 * get the same frame.
 */
package com.obdatix.lib.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.R;

/**
 * 带返回按钮标题栏的 Activity 基类，页面布局放在标题栏下方
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        setContentUnderBackBar(this, layoutResID);
    }

    /**
     * 页面布局放进带返回按钮的标题栏下方；AbsBackActivity 也用它
     */
    public static void setContentUnderBackBar(final AppCompatActivity activity, int layoutResID) {
        // Goes through the AppCompat delegate because calling the activity's setContentView here
        // would hit the override and recurse forever.
        activity.getDelegate().setContentView(R.layout.base_back_activity);
        // attachToRoot is true, so the page becomes a child of the base_back_content container.
        activity.getLayoutInflater().inflate(layoutResID, (ViewGroup) activity.findViewById(R.id.base_back_content), true);
        activity.findViewById(R.id.base_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the back button behaves like the system back key.
                activity.onBackPressed();
            }
        });
    }

    /**
     * This overloads Activity.setTitle(CharSequence) rather than overriding it, so a CharSequence
     * call still goes to the framework title. It only works once the frame is set, because the
     * title view exists only there.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.base_back_title)).setText(title);
    }
}
