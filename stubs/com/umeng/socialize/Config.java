// Stand-in for the Umeng share SDK's global switches.
package com.umeng.socialize;

public class Config {

    /**
     * 小程序分享指向体验版
     */
    public static boolean miniTest;

    public static void setMiniTest() {
        miniTest = true;
    }
}
