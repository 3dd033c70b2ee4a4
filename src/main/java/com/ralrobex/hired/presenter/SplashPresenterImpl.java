/*
 * Fires the splash screen's network requests and passes each result to the view.
 * performPromotionInfo starts two independent requests, one for the promotion jump target and one
 * for the custom job info. getAdSource starts two more, one for the ad sources of the three slots
 * and one for the ad switch. No request waits on another, so the view callbacks can arrive in any
 * order. Every subscription joins one CompositeDisposable as it starts, and destroy clears it, so
 * no result reaches the view after destroy.
 */
package com.ralrobex.hired.presenter;

import com.ralrobex.api.AdApi;
import com.ralrobex.hired.entity.AdvStatusResp;
import com.ralrobex.hired.splash.SplashContract;
import com.obdatix.common.api.CustomJobApi;
import com.obdatix.common.entity.ADSourceResp;
import com.obdatix.common.entity.CustomJobResp;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.api.TaskApi;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 启动页：开屏推广位、广告来源、开屏广告开关、自定义岗位信息
 */
public class SplashPresenterImpl extends AbsPresenter<SplashContract.SplashView> implements SplashContract.SplashPresenter {
    /**
     * 开屏、主流、次流广告位
     */
    private static final String AD_NUMS = "76,77,78";

    /**
     * Collects every subscription made here so that destroy can dispose of them together. clear()
     * leaves the container usable, so requests started after destroy are tracked again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SplashPresenterImpl(SplashContract.SplashView view) {
        super(view);
    }

    /**
     * Passed to doOnSubscribe in each chain, so the Disposable is registered when the subscription
     * starts, before any result can arrive.
     */
    private final Consumer<Disposable> keep = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) {
            disposables.add(disposable);
        }
    };

    @Override
    public void performPromotionInfo() {
        // The promotion endpoint is called with an empty parameter map.
        DiscipleHttp.create(TaskApi.class).getPromotion(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<JumpEntity>>(mView.getViewActivity()))
                .doOnSubscribe(keep)
                .subscribe(new BaseObserver<BaseResponse<JumpEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<JumpEntity> response) {
                        // There is no null check here, unlike in getAdSource, so a response
                        // without data passes null to showAd.
                        mView.showAd(response.getData());
                    }

                    // Left empty, so completion triggers nothing in this presenter.
                    @Override
                    public void onComplete() {
                    }
                });
        // Runs alongside the promotion request, not after it. Its data also goes to the view
        // without a null check.
        DiscipleHttp.create(CustomJobApi.class).getCustomJobInfo(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<CustomJobResp>>(mView.getViewActivity()))
                .doOnSubscribe(keep)
                .subscribe(new BaseObserver<BaseResponse<CustomJobResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CustomJobResp> response) {
                        mView.setupCustomJobInfo(response.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getAdSource() {
        Map<String, String> map = new HashMap<>();
        // The three slot ids travel as one comma-separated string under adNums.
        map.put("adNums", AD_NUMS);
        DiscipleHttp.create(AdApi.class).getAdSource(map)
                .compose(new DefaultTransformer<BaseResponse<Map<String, ADSourceResp>>>(mView.getViewActivity()))
                .doOnSubscribe(keep)
                .subscribe(new BaseObserver<BaseResponse<Map<String, ADSourceResp>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Map<String, ADSourceResp>> response) {
                        // A null map is dropped, so returnAdSource only ever receives data. When
                        // the body is empty, the view gets no call at all.
                        if (response.getData() != null) {
                            mView.returnAdSource(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Independent of the ad-source request. showAdStatus may receive null, because nothing
        // here checks the data.
        DiscipleHttp.create(AdApi.class).getAdvStatus(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<AdvStatusResp>>(mView.getViewActivity()))
                .doOnSubscribe(keep)
                .subscribe(new BaseObserver<BaseResponse<AdvStatusResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AdvStatusResp> response) {
                        mView.showAdStatus(response.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void destroy() {
        // Disposes of every request still pending from both methods; the view should call this
        // when it goes away.
        disposables.clear();
    }
}
