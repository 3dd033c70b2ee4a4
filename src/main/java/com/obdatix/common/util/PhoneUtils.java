/*
 * Reads device identifiers and starts other apps or system screens through Intents. Identifiers
 * are cached in the private "qts_device" preferences file by saveThreeDeviceInfo; getOriginIMEI
 * prefers that cache and falls back to a live read, and getIMEI then falls back to the Android ID.
 * The launch methods add FLAG_ACTIVITY_NEW_TASK, so any Context, not only an Activity, can start
 * them.
 */
package com.obdatix.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 设备标识与拉起第三方应用
 */
public class PhoneUtils {
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WEIXIN = "com.tencent.mm";
    private static final String DINGDING = "com.alibaba.android.rimet";
    private static final String NAME = "qts_device";
    /**
     * Sentinel returned by getOriginIMEI; getIMEI compares against it to decide whether to fall
     * back to the Android ID.
     */
    private static final String IMEI_EMPTY = "imei is empty";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 记下IMEI、Android ID与MAC地址三项设备信息
     */
    public static void saveThreeDeviceInfo(Context context) {
        // Each value is read once at call time and written asynchronously with apply(); missing
        // values are stored as empty strings, never null.
        sp(context).edit()
                .putString("imei", readImei(context))
                .putString("androidId", androidId(context))
                .putString("mac", NetworkUtil.getMacAddress(context))
                .apply();
    }

    /**
     * 原始IMEI，无权限或取不到时为 "imei is empty"
     */
    public static String getOriginIMEI(Context context) {
        // Until saveThreeDeviceInfo has stored a non-empty IMEI, every call re-reads it from the
        // telephony service; the live result is not written back.
        String imei = sp(context).getString("imei", "");
        if (TextUtils.isEmpty(imei)) {
            imei = readImei(context);
        }
        return TextUtils.isEmpty(imei) ? IMEI_EMPTY : imei;
    }

    /**
     * IMEI，取不到时用Android ID
     */
    public static String getIMEI(Context context) {
        String imei = getOriginIMEI(context);
        // When neither the cache nor a live read gives an IMEI, the Android ID is returned
        // instead, which is itself an empty string if Settings has none.
        return IMEI_EMPTY.equals(imei) ? androidId(context) : imei;
    }

    /**
     * 移动安全联盟的OAID：本应用没有接入OAID提供方，取不到
     */
    public static String getDeviceOaid(Context context) {
        // Always returns an empty string; callers must accept an empty OAID.
        return "";
    }

    public static void warningApiSignFailed() {
        Log.w("PhoneUtils", "api sign failed");
    }

    public static boolean isAppAvailable(Context context, String packageName) {
        // Lookup with flags 0; only NameNotFoundException is turned into false, so an installed
        // package reports true.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientInstalled(Context context) {
        return isAppAvailable(context, QQ);
    }

    public static boolean isWeChatAppInstalled(Context context) {
        return isAppAvailable(context, WEIXIN);
    }

    public static void launchApp(Context context, String packageName) {
        // The launch intent is null when the package is absent or has no launcher activity; both
        // cases show the same "not installed" toast and start nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showCustomizeToast(context, "应用未安装");
            return;
        }
        // Needed because the Context passed in may be an application context, which can only start
        // activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchQQ(Context context) {
        launchApp(context, QQ);
    }

    public static void launchWeixin(Context context) {
        launchApp(context, WEIXIN);
    }

    public static void launchDingding(Context context) {
        launchApp(context, DINGDING);
    }

    public static void launchQQChat(Context context, String qq, long jobId) {
        // The installed check runs first so the toast is shown instead of an unresolvable chat
        // Intent; the qq value is appended to the URI without encoding.
        if (!isQQClientInstalled(context)) {
            ToastUtils.showCustomizeToast(context, "应用未安装");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // CALL_PHONE permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void deleteApp(Context context, String packageName) {
        // ACTION_DELETE asks the system to uninstall the package; the user still confirms it.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        try {
            // Without READ_PHONE_STATE the read is skipped and an empty string is returned.
            if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Any exception from the telephony service, including a security refusal, also becomes
            // an empty string, so callers only ever see a value or "".
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    private static String androidId(Context context) {
        // Settings may return null, which is normalised to an empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
