/*
 * Tab fragment that adds a plain onKeyDown method, which is not a Fragment override.
 */
package com.obdatix.customer.me.ui;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

/**
 * 我的页签（页面内容不在本代码中）
 */
public class MineFragment extends Fragment {

    /**
     * 本页没有要先处理的返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as unhandled here.
        return false;
    }
}
