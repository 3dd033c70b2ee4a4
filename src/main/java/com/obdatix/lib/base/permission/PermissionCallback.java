/*
 * In AbsActivity and AbsFragment, one of these two methods runs per completed request, and
 * onDenied lists only the refused permissions.
 */
package com.obdatix.lib.base.permission;

import java.util.List;

/**
 * 运行时权限申请结果
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
