/*
 * Groups the string keys that name backend host entries, such as API, user, mobile, credit query
 * and statistics hosts, as implicitly public static final interface constants.
 */
package com.obdatix.common.constants;

public interface ServiceHosts {

    interface HostKeys {
        String API_HOST = "ApiHost";
        String USER_HOST = "UserHost";
        String MOBILE_HOST = "MobileHost";
        String QT_BAO = "QTBao";

        /**
         * 信用分查询
         */
        String AUTH_CREDIT = "AuthCredit";
        /**
         * 埋点
         */
        String STATISTICS = "Statistics";
        String TRACK_API_HOST = "TrackApiHost";
    }

}
