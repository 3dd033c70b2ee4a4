/*
 * Fetches the jump-key-to-route table and stores it through QtsRMethod with the application
 * context, but only when the response succeeds and has data. The call is subscribed on the io
 * scheduler and nothing switches threads afterwards, so the save also runs there.
 */
package com.obdatix.common.route;

import android.app.Application;

import com.obdatix.common.api.SchoolRegionApi;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.QtsRMethod;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * 拉取服务端下发的跳转 key 与路由路径对应表，交给 QtsRMethod 保存
 */
public class RouteInitializer {

    public static void init(final Application application) {
        DiscipleHttp.create(SchoolRegionApi.class)
                .getJumpMap(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<BaseResponse<ArrayList<JumpUrlEntity>>>>() {
                    @Override
                    public void accept(Response<BaseResponse<ArrayList<JumpUrlEntity>>> response) {
                        BaseResponse<ArrayList<JumpUrlEntity>> body = response.body();
                        // Retrofit gives a null body for non-2xx responses, so all three checks
                        // must pass before anything is saved; otherwise the stored table is left
                        // untouched.
                        if (body != null && body.getSuccess() && body.getData() != null) {
                            QtsRMethod.getInstance().save(application, body.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 拉取失败时沿用已保存的对应表
                    }
                });
    }
}
