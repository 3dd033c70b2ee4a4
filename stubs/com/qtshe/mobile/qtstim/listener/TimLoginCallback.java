// Stand-in for the maker's IM module login callback (com.qtshe.mobile.qtstim).
package com.qtshe.mobile.qtstim.listener;

public interface TimLoginCallback {

    void onSuccess(String user, String pwd);

    void onError(int code, String message);
}
