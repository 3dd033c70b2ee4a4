/*
 * Reports a push message click to the server through CityApiService and sends only the non-null
 * fields as form parameters. The single, eagerly created instance holds no state, and the reply is
 * not used.
 */
package com.obdatix.common.util.push;

import android.content.Context;

import com.obdatix.common.api.CityApiService;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报推送消息的点击
 */
public class PushNotifier {
    private static final PushNotifier INSTANCE = new PushNotifier();

    public static PushNotifier getInstance() {
        return INSTANCE;
    }

    public void sendNotificationMsg(Context context, String type, String dataId, String pushOrderNumber) {
        // For example, a click with type and dataId but no order number sends a map with two
        // entries.
        Map<String, String> params = new HashMap<>();
        // 表单参数不能为 null，缺的就不带
        if (type != null) {
            params.put("type", type);
        }
        if (dataId != null) {
            params.put("dataId", dataId);
        }
        if (pushOrderNumber != null) {
            params.put("pushOrderNumber", pushOrderNumber);
        }
        DiscipleHttp.create(CityApiService.class).sendNotificationMsg(params)
                .compose(new DefaultTransformer<BaseResponse<String>>(context))
                .subscribe(new BaseObserver<BaseResponse<String>>(context) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                    }
                });
    }
}
