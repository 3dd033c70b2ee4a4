/*
 * Holds app-wide constants in one place: numeric codes, type and status strings, broadcast action
 * names, preference keys, default image links, calendar content URIs and a few mutable flags. Most
 * members are static final primitives or strings with literal values. These are compile-time
 * constants that the compiler copies into every class that reads them, so changing one means
 * recompiling those classes. The non-final static fields are shared mutable state that any class
 * can reassign. Some of them take their first values from CommonConfig or AuthorizationHolder when
 * this class initializes. Nested interfaces group further constants, which are implicitly public
 * static final.
 */
package com.obdatix.common.constants;

import android.net.Uri;
import android.provider.CalendarContract;

import com.obdatix.common.CommonConfig;
import com.obdatix.lib.base.AuthorizationHolder;

/**
 * No constructor is declared, so the compiler adds a public no-argument one. Every member is
 * static, so callers read the fields through the class name.
 */
public class CommonConstants {

    /**
     * Non-final: this copies CommonConfig.SHARED_NAME once, when this class initializes, and any
     * code may reassign it later. A later change to CommonConfig.SHARED_NAME is not reflected
     * here.
     */
    public static String SHARED_NAME = CommonConfig.SHARED_NAME;
    /**
     * Follows the same rule as SHARED_NAME, taking its starting value from
     * CommonConfig.SHARED_KEY.
     */
    public static String SHARED_KEY = CommonConfig.SHARED_KEY;
    /**
     * Numeric codes are named only by value, and several later names repeat these numbers. For
     * example, CODE_20F, CODE_20B, CODE_20C and CODE_20E all equal CODE_20 and give the same
     * result in any comparison.
     */
    public final static int CODE_0 = 0;
    public final static int CODE_5 = 5;
    public final static int CODE_6 = 6;
    public final static int CODE_7 = 7;
    public final static int CODE_10 = 10;
    public final static int CODE_15 = 15;
    public final static int CODE_20 = 20;
    public final static int CODE_30 = 30;
    public final static int CODE_40 = 40;
    public final static int CODE_99 = 99;
    public final static int CODE_100 = 100;
    public static final int CODE_401 = 401;
    public static final int CODE_200 = 200;
    public static final String HX_COUNT_KEY = "HX_COUNT";
    public static final String UPDATE_MESSAGE_UI_ACTION = "updatemessageui";
    /**
     * 置顶排序字段
     */
    public static final String TOP_SORT_KEY = "TOPSORT";
    /**
     * 公告字段
     */
    public static final String NOTICES_KEY = "NOTICES";
    public static final String ORDINARY_TYPE = "ORDINARY";
    public static final String WITHDRAWAL_TYPE = "WITHDRAWAL";
    public static final String PERCENT_TYPE = "PERCENT";
    public static final String FIXED_AMOUNT_TYPE = "FIXED_AMOUNT";
    public static final String CALENDAR_ACCOUNT_TYPE = "com.android.exchange";
    public static final String CALENDAR_USER_NAME = "qts_user";
    public static final String BE_VIEWED_STATUS = "BE_VIEWED";
    public static final String INTERVIEW_STATUS = "INTERVIEW";
    public static final String BE_VIEWED_AUTO_APPLY_FAIL_STATUS = "BE_VIEWED_AUTO_APPLY_FAIL";

    public static final String UPDATE_MAIN_MESSAGE_COUNT_ACTION = "UPDATE_MAIN_MESSAGE_COUNT";
    public static final String UPDATE_MAIN_MESSAGE_COUNTS_ACTION = "UPDATE_MAINMESSAGE_COUNTS";
    public static final String REFRESH_COMPANY_JOB_TOTAL_ACTION = "REFRESH_COMPANY_JOB_TOTAL_COUNT";
    public static final String MAIN_SELECT_TAB_ACTION = "MAIN_SELECT_TAB";
    public static final String REFRESH_HEADER_IMAGE_ACTION = "REFRASH_HEADER_IMAGE";
    public static final String ADVANCE_SUCCESS_ACTION = "ADVANCE_SUCCESS";
    public static final String AUTO_APPLY_FAIL_STATUS = "AUTO_APPLY_FAIL";
    public static final String COMPANY_APPLY_FAIL_STATUS = "CONPANY_APPLY_FAIL";
    public static final String PART_JOB_TYPE = "PART_JOB";
    public static final String PRACTICE_TYPE = "PRACTICE";
    public static final boolean ENABLED_FLAG = true;
    public static final boolean DISABLED_FLAG = false;
    /**
     * These are string codes, not ints, so compare them with equals. Using == on a string built at
     * runtime, for example from parsed input, tests identity and can fail even when the text is
     * "1".
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";

    public static final String SPECIFIED_KEY = "SPECIFIED";
    public static final String UPDATE_HOME_TAG = "UPDATE_HOME_TAG";
    public static final String NO_HOME_TAG = "NO_HOME_TAG";
    public static final String MAIN_UNREGISTER_IM_TAG = "MAIN_UNREGISTER_IM_TAG";
    public static final String INT_TYPE = "INT";
    public static final String DOUBLE_TYPE = "DOUBLE";
    public static final String BOOLEAN_TYPE = "BOOLEAN";
    public static final String LONG_TYPE = "LONG";
    /**
     * Keeps the trailing colon so a package name can be appended directly: PACKAGE_SCHEME + "a.b"
     * gives "package:a.b".
     */
    public static final String PACKAGE_SCHEME = "package:";
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_402 = 402;
    public static final int CODE_403 = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_255 = 255;
    /**
     * CODE_1 and CODE_2 repeat the values of later names such as CODE_1B and CODE_2B. Any of them
     * can be an int switch case label, but two names with the same value cannot both appear in one
     * switch.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final String NEW_APPLY_STATUS = "NEW_APPLY";
    public static final String STATIC_WEB = "STATIC_WEB";
    public static final String COMPANY_INDEX = "COMPANY_INDEX";
    public static final String PART_JOB_DETAIL = "PART_JOB_DETAIL";
    public static final String SHARE_WEB = "SHARE_WEB";
    /**
     * 跳指定页面
     */
    public static final String JUMP_SPECIFIED_APP_PAGE = "JUMP_SPECIFIED_APP_PAGE";
    public static final String CALENDAR_NAME = "qts_calendar";
    public static final String CALENDAR_ACCOUNT_NAME = "test@mail.example";
    public static final String WORK_ID_KEY = "WORK_ID";
    public static final String WORK_DETAIL_KEY = "WORK_DETAIL";
    /**
     * Despite the F suffix this is the int 20, not a float; the suffix only keeps the name apart
     * from CODE_20.
     */
    public static final int CODE_20F = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int OPTION_0 = 0;
    public static final int OPTION_1 = 1;
    public static final String HIGH_SCHOOL_LEVEL = "HIGH_SCHOOL";
    public static final String COLLEGE_LEVEL = "COLLEGE";
    public static final String OTHER_LEVEL = "OTHER";
    public static final String associatedSubject = "common";
    public static final String recommend = "recommend";
    /**
     * This text is paired with UNLIMITED_VALUE. That value is the string "99", so it matches
     * CODE_99 only after converting one side, for example Integer.parseInt("99") == CODE_99.
     */
    public static final String UNLIMITED_TEXT = "不限";
    public static final String UNLIMITED_VALUE = "99";

    public static final String ZERO_TEXT = "0";
    public static final String UPDATE_HOME_FRAGMENT_DATA_ACTION = "UPDATE_HOME_FRAGMENT_DATA";
    public static final String UPDATE_HOME_VOTE_INDEX_ACTION = "UPDATE_HOME_FRAGMENT_VOTE_INDEX_DATA";
    public static final String UPDATE_SIGN_FRAGMENT_ACTION = "UPDATE_SIGN_FRAGMENT_DATA";
    public static final String UPDATE_ME_FRAGMENT_ACTION = "UPDATE_ME_FRAGMENT_DATA";
    public static final String INITIAL_COUPON_FLOAT_ACTION = "INITIAL_COUPON_FLOAT_LAYOUT";
    public static final String UPDATE_HAS_INTERN_ACTION = "UPDATE_HAS_INTERN";
    public static final String UPDATE_SIGN_TASK_FRAGMENT_ACTION = "UPDATE_SIGN_TASK_FRAGMENT";
    public static final String UPDATE_SIGN_TASK_ITEM_ACTION = "UPDATE_SIGN_TASK_ITEM_FRAGMENT";
    //历史搜索
    public static final String SEARCH_HISTORY_KEY = "search_history";
    public static final String UPDATE_EXCHANGE_MALL_ACTION = "UPDATE_EXCHANGE_MALL_FRAGMENT";
    public static final String JZ_UPDATE_LOGIN_ACTION = "JZ_UPDATE_LOGIN_SUCCESS";
    public static final String LOCAL_BROADCAST_READ_FINISH_ACTION = "LOCAL_BROADCAST_READ_FINISH_ACTION";

    /**
     * This has the same literal as associatedSubject, just as RECOMMEND_TYPE matches recommend.
     * String literals are interned, so each pair refers to one String object and either name works
     * with equals.
     */
    public static final String COMMON_TYPE = "common";
    public static final String RECOMMEND_TYPE = "recommend";
    public static final String CAMPUS_TYPE = "CAMPUS";
    public static final String SOCIAL_TYPE = "SOCIAL";
    public static final String HOME_TAB = "HOME_TAB";
    public static final String MALE_GENDER = "MALE";
    public static final String FEMALE_GENDER = "FEMALE";
    public static final String OTHER_GENDER = "OTHER";
    public static final int ENTERPRISE_1 = 1;
    public static final int ENTERPRISE_2 = 2;
    public static final String MID_BIND_ACCOUNT_KEY = "MID_BIND_ACCOUNT";
    public static final String FAST_LOGIN_KEY = "FAST_LOGIN";
    /**
     * The suffix letters only separate names that reuse a number: CODE_0, CODE_0B, CODE_0C,
     * CODE_0D, CODE_0E, CODE_0G, CODE_0H, CODE_0I and CODE_0J all hold 0.
     */
    public static final int CODE_0B = 0;
    public static final int CODE_1B = 1;
    public static final int CODE_2B = 2;
    public static final int CODE_3B = 3;
    public static final int CODE_10B = 10;
    public static final int CODE_20B = 20;
    public static final int CODE_0C = 0;
    public static final int CODE_1C = 1;
    public static final int CODE_2C = 2;
    public static final int CODE_10C = 10;
    public static final int CODE_20C = 20;
    public static final int CODE_30C = 30;
    public static final int CODE_50 = 50;
    public static final int CODE_100B = 100;
    public static final int CODE_0D = 0;
    public static final int CODE_3C = 3;
    public static final String AUTHENTICATING_STATUS = "AUTHENTICATING";
    public static final String SUCCESS_STATUS = "SUCCESS";
    public static final String FAIL_STATUS = "FAIL";
    public static final String NOT_SUBMIT_STATUS = "NOT_SUBMIT";
    public static final int CODE_0G = 0;
    /**
     * Non-final, so it holds whatever value was last assigned during this process. It is not a
     * compile-time constant and is not copied into callers.
     */
    public static String NEW_MESSAGE_FLAG = "newMsgAlert";
    /**
     * These shared flags start false in each new process, and any class may set them. Nothing here
     * resets them, so a value stays until it is reassigned or the process ends.
     */
    public static boolean switchFlag = false;
    public static boolean stateFlag = false;
    public static final String BROADCAST_LOCATION_FINISH_ACTION = "BROADCAST_LOCATION_FINISH";
    public static final String BROADCAST_LOCATION_SELECT_CITY_ACTION = "BROADCAST_LOCATION_FINISH_SELECT_CITY";
    public static final String FIND_TAB = "FIND_TAB";
    public static final String TYPE_16 = "16";
    public static final String TYPE_17 = "17";
    public static final String TYPE_18 = "18";
    public static final String TYPE_19 = "19";
    public static final String TYPE_20 = "20";
    public static final String TYPE_21 = "21";
    public static final String TYPE_22 = "22";
    public static final String ENT_WECHAT_TYPE_1 = "1";
    public static final String ENT_WECHAT_TYPE_2 = "2";
    public static final String ENT_WECHAT_TYPE_3 = "3";
    public static final String ENT_WECHAT_TYPE_4 = "4";

    public static final String PRODUCE_ENV = "PRODUCE";
    public static final String DEV_ENV = "DEV";
    public static final String TEST_ENV = "TEST";
    public static final String PRE_ENV = "PRE";
    public static final String NIM_MESSAGE_CHANNEL_ID = "nim_message_channel_001";
    public static final String GOODS_ID_KEY = "goodsId";
    public static final String LOG_USER_ID_KEY = "logUserId";
    /**
     * TYPE_1B, TYPE_1C and TYPE_1D hold the same "1" as TYPE_1; the letter suffix only separates
     * the names.
     */
    public static final String TYPE_1B = "1";
    public static final String DEFAULT_IMAGE_URL = "https://image.example/1573546543109_816.png-100";
    public static final String DEFAULT_AVATAR_URL = "https://image.example/default-avatar20170707.png-100";
    /**
     * Equals the last path segment of DEFAULT_AVATAR_URL up to ".png"; the URL carries an extra
     * suffix after that, which this name does not.
     */
    public static final String DEFAULT_AVATAR_FILE_NAME = "default-avatar20170707.png";
    public static final String DEFAULT_COMPANY_IMAGE_URL = "https://image.example/company_default_5.4.png-100";
    public static final String LEAD_KEY = "lead_key";
    public static final String ONE_CLICK_LOGIN_KEY = "one_click_login_key";
    public static final String NEW_USER_TASK_FINISH_ACTION = "NEW_USER_TAST_FINISH";
    /**
     * Computed in int arithmetic and then widened to long: 24 * 60 * 60 * 1000 = 86,400,000, which
     * is below the int limit of 2,147,483,647. Multiplying that by 25 or more in int would
     * overflow, so longer spans need a long operand.
     */
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final int CODE_0H = 0;
    public static final int CODE_2H = 2;
    public static final int CODE_3H = 3;
    public static final int CODE_4H = 4;
    public static final int CODE_6H = 6;
    public static final int CODE_7H = 7;

    //小程序
    public static final String WX_MINI_TYPE = "WXMini";
    public static final String USER_NAME_KEY = "userName";
    public static final String PATH_KEY = "path";
    /**
     * Fifteen string codes, "1" through "15". As with TYPE_1, compare them with equals; TYPE_1C
     * holds the same text as TYPE_1.
     */
    public static final String TYPE_1C = "1";
    public static final String TYPE_2C = "2";
    public static final String TYPE_3C = "3";
    public static final String TYPE_4C = "4";
    public static final String TYPE_5C = "5";
    public static final String TYPE_6C = "6";
    public static final String TYPE_7C = "7";
    public static final String TYPE_8C = "8";
    public static final String TYPE_9C = "9";
    public static final String TYPE_10C = "10";
    public static final String TYPE_11C = "11";
    public static final String TYPE_12C = "12";
    public static final String TYPE_13C = "13";
    public static final String TYPE_14C = "14";
    public static final String TYPE_15C = "15";
    public static final String MESSAGE_TAB = "MESSAGE_TAB";
    public static final String JUMP_OVER_KEY = "jump_over_key";
    public static final String NEW_LOGIN_KEY = "new_login_key";
    public static final int CODE_1I = 1;
    public static final int CODE_2I = 2;
    public static final int CODE_3I = 3;
    public static final String SIGN_IN_TAB = "SIGN_IN_TAB";
    public static final String FEATURED_TAB = "FEATURED_TAB";
    public static final String TASK_TAB = "TASK_TAB";
    public static final String ME_TAB = "ME_TAB";
    /**
     * CODE_100, CODE_100B, CODE_100C, CODE_100D and CODE_100E all hold 100, and CODE_101B and
     * CODE_101C repeat CODE_101.
     */
    public static final int CODE_100C = 100;
    public static final int CODE_101B = 101;
    public static final int CODE_100D = 100;
    /**
     * Non-final ints that take AuthorizationHolder.DEFAULT_VALUE when this class initializes. Both
     * start equal, and either can be reassigned at runtime.
     */
    public static int DEFAULT_COLOR_A_VALUE = AuthorizationHolder.DEFAULT_VALUE;
    public static int DEFAULT_COLOR_B_VALUE = AuthorizationHolder.DEFAULT_VALUE;
    /**
     * Unlike the final CODE_3I, this starts at 3 but can be reassigned, so reads see the latest
     * value rather than a number inlined at compile time.
     */
    public static int CODE_3I_VALUE = 3;
    public static final int CODE_500 = 500;
    public static final int CODE_501 = 501;
    public static final int CODE_10D = 10;
    public static final int CODE_30D = 30;
    public static final int CODE_50D = 50;
    public static final int CODE_100E = 100;
    public static final int CODE_140 = 140;
    public static final int CODE_150 = 150;
    public static final int CODE_160 = 160;
    public static final int CODE_25 = 25;


    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;

    public static final int CODE_101C = 101;
    public static final int CODE_110B = 110;
    /**
     * 日历
     */
    public static final Uri CALENDARS_URI = CalendarContract.Calendars.CONTENT_URI;
    /**
     * 日历事件
     */
    public static final Uri EVENTS_URI = CalendarContract.Events.CONTENT_URI;
    /**
     * 日历提醒
     */
    public static final Uri REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;

    public final static String LOGO_URL = "https://static.example/logo_144.png";
    public final static String SHARE_IMAGE_URL = "http://share.example/mini_app_share_img.jpg";
    public static final int CODE_6J = 6;
    public static final String TYPE_1D = "1";
    public static final String TYPE_2D = "2";
    public static final String TYPE_3D = "3";
    public static final String TYPE_4D = "4";
    public static final String TYPE_5D = "5";
    public static final String TYPE_6D = "6";
    public static final String TYPE_7D = "7";
    public static final String TYPE_8D = "8";
    public static final int CODE_20E = 20;
    public static final int CODE_120 = 120;
    public static final int CODE_130 = 130;

    public static final int CODE_0I = 0;
    public static final int CODE_1K = 1;
    /**
     * This is the only negative code in this class.
     */
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_1L = 1;
    public static final int CODE_0J = 0;
    public static final String HOME_PAGE_SEARCH_TAB_KEY = "HOME_PAGE_SEARCH_TAB_KEY";
    /**
     * Holds the same literal as ActivityLinks.ACTIVITY_URL, but the two are separate fields, so
     * editing one leaves the other unchanged.
     */
    public static final String ACTIVITY_URL = "https://m.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989";

    /**
     * A plain mutable static boolean, false at process start; any class may set it.
     */
    public static boolean sideBarShow = false;

    public static final int CODE_1D = 1;
    public static final int CODE_2D = 2;

    public static final int CODE_0E = 0;
    public static final int CODE_1E = 1;
    public static final int CODE_2E = 2;
    public static final int CODE_3E = 3;
    public static final int CODE_4E = 4;

    /**
     * Keys for task application states. They are strings, so a value from elsewhere matches only
     * through equals on the exact text.
     */
    public static final String TASK_APPLY_SUBMIT_BEFORE_EXPIRED_KEY = "TASK_APPLY_RESULT_SUBMIT_BEFORE_EXPIRED";
    public static final String TASK_APPLY_SUBMIT_EXPIRED_KEY = "TASK_APPLY_RESULT_SUBMIT_EXPIRED";
    public static final String TASK_APPLY_AUDIT_PASS_KEY = "TASK_APPLY_AUDIT_PASS";
    public static final String TASK_APPLY_AUDIT_REJECT_KEY = "TASK_APPLY_AUDIT_REJECT";

    public static final int CODE_1F = 1;
    public static final int CODE_2F = 2;
    public static final int CODE_3F = 3;
    public static final String COMPLETE_ACTIVITY_URL = "https://m.example/activity/v1?activityMark=c93fdeb6160a4c5f782b32dac7b54350";

    /**
     * Nested interfaces are implicitly static, and their fields are implicitly public static
     * final. Members are read as CommonConstants.ActivityMarks.MARK_76 without any instance.
     */
    public interface ActivityMarks {
        String MARK_76 = "76";
        String MARK_77 = "77";
        String MARK_78 = "78";
    }

    /**
     * View type ints start at 1 and none is 0, so an int field left at its default of 0 matches no
     * view type here.
     */
    public interface ViewTypes {
        int VIEW_TYPE_1 = 1;
        int VIEW_TYPE_2 = 2;
        int VIEW_TYPE_3 = 3;
        int VIEW_TYPE_4 = 4;
    }

    public interface ActivityLinks {
        String ACTIVITY_URL = "https://m.example/activity/v1?activityMark=81ce8da74a886e680781b4076136f989";
    }

    /**
     * STATE_0 through STATE_2 are consecutive and STATE_10000 stands apart, so a range check such
     * as state <= STATE_2 covers only the first three.
     */
    public interface StateCodes {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_10000 = 10000;
    }

}
