/*
 * Pass-through jump entry: both overloads hand their arguments unchanged to RouteJumper, which
 * parses the jump data and navigates.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

/**
 * 跳转入口（调用方使用的另一个名字），由 RouteJumper 完成
 */
public class JumpUtil {

    /**
     * Like RouteJumper's own short form, this uses no callback, request code -1 and no extras.
     */
    public static void jump(Context context, BaseJumpEntity jumpEntity) {
        RouteJumper.jump(context, jumpEntity);
    }

    public static void jump(Context context, BaseJumpEntity jumpEntity, NavigationCallback callback, int requestCode, Bundle extras) {
        RouteJumper.jump(context, jumpEntity, callback, requestCode, extras);
    }
}
