/*
 * Treats the user as logged out whenever DBUtil gives back a null or empty token for this context.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录状态：本地存有token即为已登录
 */
public class LoginUtils {

    public static boolean isLogout(Context context) {
        return TextUtils.isEmpty(DBUtil.getToken(context));
    }
}
