/*
 * Two independent requests that return nothing to the caller. One fetches feature switches and
 * saves them through SwitchValueStore; the other fetches AB groups and saves them through
 * AbTestValueStore. Both send an empty parameter map and pass through DefaultTransformer. Readers
 * of the stores see new values only after a response arrives.
 */
package com.obdatix.customer.login.util;

import android.content.Context;

import com.obdatix.common.api.NewPeopleApi;
import com.obdatix.common.control.AbTestValueStore;
import com.obdatix.common.control.SwitchInfoBean;
import com.obdatix.common.control.SwitchValueStore;
import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.HashMap;
import java.util.List;

/**
 * 拉取服务端开关与 AB 分组，存到本地供 ModuleControl / AbTestSwitch 读取
 */
public class LoginSwitchUtil {

    public static void getNewSwitchTag(final Context context) {
        DiscipleHttp.create(NewPeopleApi.class).getSwitchInfo(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<List<SwitchInfoBean>>>(context))
                .subscribe(new BaseObserver<BaseResponse<List<SwitchInfoBean>>>(context) {
                    @Override
                    public void onNext(BaseResponse<List<SwitchInfoBean>> response) {
                        // A null payload leaves the stored switches unchanged. On failure onNext
                        // is not reached, so nothing is written.
                        if (response.getData() != null) {
                            SwitchValueStore.saveSwitchValues(context, response.getData());
                        }
                    }
                });
    }

    public static void getAbTest(final Context context) {
        DiscipleHttp.create(NewPeopleApi.class).getRecommedAB(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<List<ABGroupBean>>>(context))
                .subscribe(new BaseObserver<BaseResponse<List<ABGroupBean>>>(context) {
                    @Override
                    public void onNext(BaseResponse<List<ABGroupBean>> response) {
                        // As with switches, the stored groups are overwritten only when the
                        // response carries data.
                        if (response.getData() != null) {
                            AbTestValueStore.saveGroups(context, response.getData());
                        }
                    }
                });
    }
}
