/*
 * Holds only a context and sends requests that are not tied to any view. uploadUserContacted
 * passes the apply id through DefaultTransformer and subscribes with a BaseObserver built from
 * that context.
 */
package com.obdatix.common.presenter;

import android.content.Context;

import com.obdatix.common.api.CityApiService;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

/**
 * 不依赖页面的公共接口调用
 */
public class CommonApiPresenter {
    private final Context context;

    public CommonApiPresenter(Context context) {
        this.context = context;
    }

    /**
     * 上报用户已联系商家
     */
    public void uploadUserContacted(String partJobApplyId) {
        // The call is fire-and-forget: no disposable is kept, the success body is ignored by the
        // empty onNext, and failures go to BaseObserver.
        DiscipleHttp.create(CityApiService.class).uploadUserContacted(partJobApplyId)
                .compose(new DefaultTransformer<BaseResponse<Object>>(context))
                .subscribe(new BaseObserver<BaseResponse<Object>>(context) {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                    }
                });
    }
}
