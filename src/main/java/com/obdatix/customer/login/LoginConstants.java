/*
 * Groups the constants shared by the login screens: result codes and login type strings.
 */
package com.obdatix.customer.login;

public interface LoginConstants {

    /**
     * Result codes are 0 for success, 1 for failure and -2 for cancel, so callers must compare
     * exact values and not treat any non-zero value as failure.
     */
    interface LoginResultCodes {
        // 登陆成功
        int codeOk = 0;
        // 登陆失败
        int codeAlt = 1;
        // 取消登陆
        int codeCancel = -2;
    }

    /**
     * String tags that tell which login path is in use.
     */
    interface LoginTypes {
        // 快速登录
        String fastLoginType = "FAST_LOGIN";
        // 中间页面绑定账号
        String midBindAccountType = "MID_BIND_ACCOUNT";
    }

}
