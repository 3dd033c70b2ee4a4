/*
 * Static shortcuts for router navigation: each method creates a RouterBuilder for one fixed path,
 * attaches the extras that target reads, and navigates from the given context.
 */
package com.obdatix.common.route;

import android.content.Context;

import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;

/**
 * 常用页面的跳转
 */
public class AppRouter {

    public static class TaskRouter {
        /** 主页中任务 tab 的下标 */
        private static final int TASK_TAB_INDEX = 1;

        public static void routerToTaskDetail(Context context, long taskBaseId) {
            RouterBuilder.newInstance("/task/detail")
                    .withLong("taskBaseId", taskBaseId)
                    .navigation(context);
        }

        /**
         * Opens the main screen with tabIndex 1, the task tab; BaseWebActivity.finish navigates to
         * the same path without any index.
         */
        public static void routerToHome(Context context) {
            RouterBuilder.newInstance("/main/mainfragment")
                    .withInt("tabIndex", TASK_TAB_INDEX)
                    .navigation(context);
        }
    }

    public static class WebRouter {
        /**
         * The url goes in under prdUrl, the key BaseWebActivity reads back; the title,
         * shareContent and openmain extras are not set here.
         */
        public static void routeToBaseWebActivity(Context context, String url) {
            RouterBuilder.newInstance("/common/baseweb")
                    .withString("prdUrl", url)
                    .navigation(context);
        }
    }
}
