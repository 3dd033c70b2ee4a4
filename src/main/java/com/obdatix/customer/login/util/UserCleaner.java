/*
 * Resets the stored login state: token, jwt, TIM credentials and cuid are set to empty strings,
 * and the user id is set to 0 rather than removed.
 */
package com.obdatix.customer.login.util;

import android.content.Context;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;

/**
 * 登录失效时清除本地的用户信息
 */
public class UserCleaner {

    public static void ClearAllUserByOver(Context context) {
        DBUtil.setToken(context, "");
        DBUtil.setJwt(context, "");
        DBUtil.setUserId(context, 0);
        DBUtil.setTIMUserId(context, "");
        DBUtil.setTIMPassword(context, "");
        SPUtil.setCuid(context, "");
    }
}
