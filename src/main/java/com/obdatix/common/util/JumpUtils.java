/*
 * Gathers navigation helpers: plain activity starts, route jumps built from URL query parameters,
 * lookup of the activity behind a context with liveness checks, and checks around the usage-access
 * settings screen. On the route path, splitParams turns an incoming URI into a map, and jump reads
 * its jumpKey and param entries, pulls an authorization value out of param and hands the entity to
 * RouteJumper. hasOption relies on assertISDestroyed, which relies on findActivity, so it answers
 * false for any context that does not lead to a live activity.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obdatix.lib.base.AuthorizationHolder;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.util.RouteJumper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class JumpUtils {

    @Deprecated
    public static void startActivity(Context context, final Class<?> comp) {
        Intent intent = new Intent();
        intent.setClass(context, comp);
        context.startActivity(intent);
    }

    @Deprecated
    public static void startActivity(Context context,
                                     final Class<?> comp, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, comp);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity; any other context makes the cast throw ClassCastException.
     */
    @Deprecated
    public static void startActivityForResult(Context context, final Class<?> comp, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, comp);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Same Activity requirement as the variant that takes a bundle.
     */
    @Deprecated
    public static void startActivityForResult(Context context, final Class<?> comp, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, comp);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing unless both jumpKey and param are present and non-empty; backslashes are
     * stripped so that an escaped JSON array arriving through a URL can be parsed.
     */
    public static void jump(HashMap<String, String> params, Context context) {
        BaseJumpEntity jumpEntity = new BaseJumpEntity();
        String jumpKey = params.get("jumpKey");
        String param = params.get("param");
        if (!TextUtils.isEmpty(jumpKey) && !TextUtils.isEmpty(param)) {
            param = param.replace("\\", "");
            jumpEntity.jumpKey = jumpKey;
            jumpEntity.param = param;
            try {
                // param is read as a JSON array of key/value objects; the first entry whose key is
                // ptpAuthorizedKey has its value stored in AuthorizationHolder and ends the scan,
                // while the whole param string still goes to the route.
                JSONArray arrays = JSONArray.parseArray(param);
                if (arrays != null) {
                    for (int i = 0; i < arrays.size(); i++) {
                        String param1 = arrays.getString(i);
                        if (!TextUtils.isEmpty(param1)) {
                            JumpParamEntity jumpParamEntity = JSON.parseObject(param1, JumpParamEntity.class);
                            if (jumpParamEntity != null) {
                                if (jumpParamEntity.key.equals("ptpAuthorizedKey")) {
                                    AuthorizationHolder.ptpAuthorizedKey = jumpParamEntity.value;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Inside the try, so a param that is not a valid JSON array throws before this
                // call and the jump is silently skipped.
                RouteJumper.jump(context, jumpEntity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 解析url参数
     */
    public static HashMap<String, String> splitParams(Uri uri) {
        // Returns an empty map for a null or opaque URI instead of throwing; otherwise maps each
        // distinct query name to the value getQueryParameter gives, which for a repeated name is
        // its first value.
        HashMap<String, String> params;
        if (uri != null && !uri.isOpaque()) {
            Set<String> names = getQueryKeys(uri);
            params = new HashMap<>(names.size());
            for (String name : names) {
                params.put(name, uri.getQueryParameter(name));
            }
        } else {
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * Splits the raw query on & and takes the text before the first = in each piece as the name,
     * then decodes it. Example: a=1&b&a=2 gives the pieces a=1, b and a=2; for b the next = lies
     * past the piece's end, so the whole piece is the name, and the set absorbs the repeated a,
     * leaving {a, b} in first-seen order.
     */
    private static Set<String> getQueryKeys(Uri uri) {
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        } else {
            String query = uri.getEncodedQuery();
            if (query == null) {
                return Collections.<String>emptySet();
            } else {
                Set<String> names = new LinkedHashSet();
                int start = 0;
                do {
                    int next = query.indexOf('&', start);
                    int end = next == -1 ? query.length() : next;
                    int separator = query.indexOf('=', start);
                    if (separator > end || separator == -1) {
                        separator = end;
                    }
                    String name = query.substring(start, separator);
                    names.add(Uri.decode(name));
                    // Moves past the & separator; the loop ends once start reaches the end of the
                    // query.
                    start = end + 1;
                } while (start < query.length());
                return Collections.unmodifiableSet(names);
            }
        }
    }

    @Nullable
    public static Activity findActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Treats null, finishing and already destroyed activities alike as gone.
     */
    public static boolean assertISDestroyed(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        } else {
            if (activity.isDestroyed()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A context that is neither an Activity nor a wrapper counts as destroyed, and so does a
     * wrapper with no activity inside it.
     */
    public static boolean assertISDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return assertISDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper) {
            return assertISDestroyed(JumpUtils.findActivity(((ContextWrapper) context).getBaseContext()));
        }
        return true;
    }

    /**
     * 请求打开应用使用信息权限界面
     */
    public static void requestAppUsagePermission(Context context) {
        // NEW_TASK lets a non-activity context start the screen; if no activity handles the action
        // the request is dropped.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }

    }

    /**
     * 是否有Settings.ACTION_USAGE_ACCESS_SETTINGS该系统权限界面
     */
    public static boolean hasOption(Context context) {
        if (assertISDestroyed(context)) {
            return false;
        } else {
            // Asks the package manager whether any default activity resolves the usage-access
            // action.
            PackageManager packageManager = context.getApplicationContext()
                    .getPackageManager();
            Intent intent = new Intent(
                    Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = packageManager.queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);
            return !CollectionUtils.isEmpty(list);
        }
    }

    /**
     * 判断对应的权限的界面是否打开
     */
    public static boolean isSwitchOpen(Context context) {
        // Queries usage stats from time zero to now; without usage access the manager returns an
        // empty list, so a non-empty list is taken as the switch being on.
        long endTime = System.currentTimeMillis();
        long startTime = 0;

        UsageStatsManager usageStatsManager = null;
        // Below Lollipop the manager is never fetched and the answer is false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            usageStatsManager = (UsageStatsManager) context.getApplicationContext()
                    .getSystemService("usagestats");
        }
        if (usageStatsManager == null) {
            return false;
        }

        List<UsageStats> usageStatsList = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);
        }
        return !(null == usageStatsList || usageStatsList.size() <= 0);
    }
}
