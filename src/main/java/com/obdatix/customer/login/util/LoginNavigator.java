/*
 * Opens the login route from an activity and attaches the bundle only when one is given.
 */
package com.obdatix.customer.login.util;

import android.app.Activity;
import android.os.Bundle;

import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;

/**
 * 打开登录页
 */
public class LoginNavigator {
    /**
     * Same path string that PerfectJosSignPop navigates to directly.
     */
    public static final String LOGIN_PATH = "/login/login";

    public static void toLogin(Activity activity, Bundle bundle) {
        RouterBuilder builder = RouterBuilder.newInstance(LOGIN_PATH);
        if (bundle != null) {
            builder.withBundle(bundle);
        }
        builder.navigation(activity);
    }
}
