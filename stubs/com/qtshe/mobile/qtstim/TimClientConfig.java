// Stand-in for the maker's IM module client config (com.qtshe.mobile.qtstim): which client this app is.
package com.qtshe.mobile.qtstim;

public class TimClientConfig {
    /** 2 学生端，3 people 端，其它为商家端；本应用的 flavor 为 people_hired */
    private static int clientType = 3;

    public static int getClientType() {
        return clientType;
    }
}
