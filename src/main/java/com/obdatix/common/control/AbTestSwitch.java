/*
 * Reads A/B-test variants from AbTestValueStore by integer test id. Each getter passes its id and
 * a default string and returns the stored variant as text, except isShowCustomJob, which reduces
 * its value to a boolean.
 */
package com.obdatix.common.control;

import android.content.Context;

public class AbTestSwitch {

    //登陆分流控制通信协议
    public static  final int LOGIN_AB_TEST = 1017;

    /**
     * The default variant here is "3", while the other tests in this class default to "1".
     */
    public static String getLoginAbTest(Context con) {
        return AbTestValueStore.getSwitchValue(con, LOGIN_AB_TEST, "3");
    }

    public static  final int SHOW_CUSTOM_JOB = 1030;
    public static boolean isShowCustomJob(Context con) {
        // Only a value of exactly "1" gives true. The default passed here is "1", so the custom
        // job shows on the default, and any other variant such as "2" hides it.
        return AbTestValueStore.getSwitchValue(con, SHOW_CUSTOM_JOB, "1").equals("1")?true:false;
    }

    /**
     * 目前推荐职位列表UI的AB Test
     */
    public static final int RECOMMEND_JOB_AB_TEST = 6;
    /**
     * These ids go to AbTestValueStore, not to ModuleControl's SwitchValueStore, so id 6 here and
     * ModuleControl.SWITCH_6 address different stores.
     */
    public static String getRecommendJobABTest(Context context) {
        return AbTestValueStore.getSwitchValue(context, RECOMMEND_JOB_AB_TEST, "1");
    }

    /**
     * 应该做工的AB Test
     */
    public static final int WORK_RECOMMEND_JOB_AB_TEST = 2;
    public static String getWorkRecommendJobABTest(Context context) {
        return AbTestValueStore.getSwitchValue(context, WORK_RECOMMEND_JOB_AB_TEST, "1");
    }

    /**
     * 成绩单推荐做工功AB Test
     */
    public static final int SUCCESS_RECOMMEND_JOB_AB_TEST = 3;
    public static String getSuccessRecommendJobABTest(Context context) {
        return AbTestValueStore.getSwitchValue(context, SUCCESS_RECOMMEND_JOB_AB_TEST, "1");
    }

    /**
     * 发单成功 新的推荐职位列表 AB Test
     */
    public static final int NEW_RECOMMEND_JOB_AB_TEST = 5;
    public static String getNewRecommendJobABTest(Context context) {
        return AbTestValueStore.getSwitchValue(context, NEW_RECOMMEND_JOB_AB_TEST, "1");
    }

    /**
     * 今日推荐tab AB Test
     */
    public static final int TODAY_RECOMMEND_JOB_AB_TEST = 4;
    public static String getTodayRecommendJobABTest(Context context) {
        return AbTestValueStore.getSwitchValue(context, TODAY_RECOMMEND_JOB_AB_TEST, "1");
    }
}
