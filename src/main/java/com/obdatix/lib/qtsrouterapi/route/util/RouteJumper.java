/*
 * Opens a page from jump data. The jumpKey is mapped to a route path through QtsRMethod, and the
 * param JSON array becomes string entries of a Bundle. Caller extras are laid over those entries,
 * and RouterBuilder then navigates with the result.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.fastjson.JSON;
import com.obdatix.lib.qtsrouterapi.QtsRMethod;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;

import java.util.List;

/**
 * 按跳转数据打开页面：jumpKey 经 QtsRMethod 换成路由路径，param 中的每一项作为字符串参数
 */
public class RouteJumper {

    public static void jump(Context context, BaseJumpEntity jumpEntity) {
        jump(context, jumpEntity, null, -1, null);
    }

    public static void jump(Context context, BaseJumpEntity jumpEntity, NavigationCallback callback, int requestCode, Bundle extras) {
        // Without a jump key there is no path to look up, so the call does nothing and the
        // callback is never invoked.
        if (jumpEntity == null || TextUtils.isEmpty(jumpEntity.jumpKey)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(jumpEntity.param)) {
            // param is a JSON array of key/value objects, so [{key:"id",value:"7"}] puts the
            // string "7" under "id".
            List<JumpParamEntity> params = JSON.parseArray(jumpEntity.param, JumpParamEntity.class);
            if (params != null) {
                for (JumpParamEntity param : params) {
                    // Null items and items without a key are skipped, and a repeated key keeps its
                    // last value.
                    if (param != null && !TextUtils.isEmpty(param.key)) {
                        bundle.putString(param.key, param.value);
                    }
                }
            }
        }
        if (extras != null) {
            // putAll runs after the params, so a caller's extra with the same key overrides the
            // param.
            bundle.putAll(extras);
        }
        RouterBuilder.newInstance(QtsRMethod.getInstance().getPath(jumpEntity.jumpKey))
                .withBundle(bundle)
                .navigation(context, requestCode, callback);
    }
}
