/*
 * Turns integer-keyed switch values from SwitchValueStore into feature decisions. Each method
 * reads one key, or a master key and then a per-item key, with a default string, and compares the
 * result against string constants such as "0", "1" and "2". The int constants are the keys. Some
 * keys, such as TASK_SWITCH and SIGN_IN_JUMP_SWITCH, hold a multi-valued mode that several methods
 * test, one value each.
 */
package com.obdatix.common.control;

import android.content.Context;

public class ModuleControl {

    public static final String VALUE_ZERO = "0";

    public static final String VALUE_ONE = "1";

    public static final String VALUE_TWO = "2";

    public static final int TASK_SWITCH = 1;

    public static final int SWITCH_2 = 2;

    public static final int SIGN_IN_JUMP_SWITCH = 3;

    public static final int SWITCH_4 = 4;

    public static final int SWITCH_5 = 5;

    public static final int SWITCH_6 = 6;

    public static final int SWITCH_7 = 7;

    public static final int SWITCH_8 = 8;

    public static final int SWITCH_9 = 9;

    public static final int AD_HIDDEN_SWITCH = 11;

    public static final int SWITCH_12 = 12;

    public static final int SWITCH_13 = 13;

    public static final int SWITCH_14 = 14;

    public static final int SWITCH_15 = 15;

    public static final int SWITCH_18 = 18;

    public static final int SIGN_SUCCESS_EXIT_SWITCH = 19;



    public static final int SWITCH_20 = 20;

    public static final int SWITCH_21 = 21;

    public static final int SWITCH_22 = 22;

    public static final int SWITCH_23 = 23;

    public static final int SWITCH_24 = 24;

    public static final int SWITCH_25 = 25;

    public static final int SWITCH_26 = 26;

    public static final int SWITCH_27 = 27;

    public static final int SWITCH_28 = 28;

    public static final int SWITCH_29 = 29;

    public static final int SWITCH_30 = 30;

    public static final int SWITCH_31 = 31;

    public static final int SWITCH_33 = 33;

    public static int SWITCH_47 = 47 ;

    public static final int SWITCH_51 = 51;

    public static final int SWITCH_52 = 52;

    public static final int SWITCH_53 = 53;

    public static final int SWITCH_54 = 54;

    public static final int SWITCH_55 = 55;

    public static final int SWITCH_56 = 56;

    public static final int SWITCH_57 = 57;

    public static final int SWITCH_63 = 63;

    //1白色,2全图
    public static boolean isFullAd(Context con,int key) {
        // Only a returned "2" gives true, so the default "1" passed here means not full-screen.
        return SwitchValueStore.getSwitchValue(con, key, "1").equals(VALUE_TWO);
    }

    public static boolean isHiddenAd(Context con,int key) {
        // The master AD_HIDDEN_SWITCH is checked first, and its default is "0". While it reads
        // "0", every ad key counts as hidden whatever its own value is.
        if (SwitchValueStore.getSwitchValue(con, ModuleControl.AD_HIDDEN_SWITCH, ModuleControl.VALUE_ZERO).equals(ModuleControl.VALUE_ZERO)) {
            return true;
        }
        // Once the master is non-zero, the per-key value decides, and its default "0" also means
        // hidden. For example, key 12 returning "1" shows the ad, while "0" hides it.
        return SwitchValueStore.getSwitchValue(con, key, "0").equals(VALUE_ZERO);
    }

    public static boolean isHidden(Context con,int key) {
        // The default is "0", so the default counts as hidden. isShow below takes the opposite
        // default for the same comparison.
        return SwitchValueStore.getSwitchValue(con, key, "0").equals(VALUE_ZERO);
    }

    /**
     * 已完成任务 隐藏
     */
    public static boolean isHiddenTask(Context con) {
        // TASK_SWITCH defaults to "3" here, and "3" counts as hidden. isSimpleTask reads the same
        // key and looks for "1" instead.
        return SwitchValueStore.getSwitchValue(con, ModuleControl.TASK_SWITCH, "3").equals("3");
    }

    /**
     * 近期的任务显示样式
     */
    public static boolean isSimpleTask(Context con) {
        // Uses the two-argument overload, so this method passes no default. Only a value of
        // exactly "1" selects the simple style.
        return SwitchValueStore.getSwitchValue(con, ModuleControl.TASK_SWITCH).equals("1");
    }

    public static boolean isShow(Context con,int key) {
        // Anything but "0" counts as shown, so a value of "2" also returns true. The default "1"
        // makes the key visible on the default.
        return !SwitchValueStore.getSwitchValue(con, key, "1").equals(VALUE_ZERO);
    }

    /**
     * 报名成功跳转到报名成功界面
     */
    public static boolean isSignInJumpToSuccess(Context con) {
        // SIGN_IN_JUMP_SWITCH holds one mode value. "1", also the default here, goes to the
        // success page. The methods below each test one of "2" to "6", so at most one of these
        // checks is true for a given value.
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_IN_JUMP_SWITCH, "1").equals("1");
    }

    /**
     * 报名成功跳转到开放方IM，无msg改动配置
     */
    public static boolean isSignInJumpToIMWithoutMsgChange(Context con){
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_IN_JUMP_SWITCH).equals("2");
    }

    /**
     * 报名成功跳转到开放方IM，且改动相应msg的鉴权（不提现）
     */
    public static boolean isSignInJumpToIMWithMsgChange(Context con){
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_IN_JUMP_SWITCH).equals("3");
    }

    /**
     * 报名成功跳转到开放方IM，且改动相应msg的鉴权，无欢迎语和鉴权条
     */
    public static boolean isSignInJumpToIMWithMsgChangeNoTopBar(Context con){
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_IN_JUMP_SWITCH).equals("4");
    }

    /**
     * 报名成功跳转到IM，无欢迎语和鉴权条，且没有鉴权msg
     */
    public static boolean isSignInJumpToIMNoMsgNoTopBar(Context con){
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_IN_JUMP_SWITCH).equals("5");
    }

    /**
     * 报名成功跳转到IM，无欢迎语和鉴权条，且有鉴权msg
     */
    public static boolean isSignInJumpToIMOnlyMsgNoTopBar(Context con){
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_IN_JUMP_SWITCH).equals("6");
    }

    /**
     * 报名成功页物理返回按钮确定弹窗
     */
    public static boolean isShowSignSuccessExitDialog(Context con) {
        // The default "1" means no dialog, and only "2" enables it.
        return  SwitchValueStore.getSwitchValue(con, ModuleControl.SIGN_SUCCESS_EXIT_SWITCH, "1").equals("2");
    }

    /**
     * 今日活动显隐
     */
    public static int getTodayActivityType(Context con) {
        // The value is parsed as an int, and the default gives 1. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(SwitchValueStore.getSwitchValue(con, ModuleControl.SWITCH_51, "1"));
    }
}
