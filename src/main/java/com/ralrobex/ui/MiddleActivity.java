/*
 * An activity that calls finish right after super.onCreate, so it shows no screen of its own.
 */
package com.ralrobex.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * 深度链接的承接页：链接处理交给LinkedME后关闭自己
 */
public class MiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
