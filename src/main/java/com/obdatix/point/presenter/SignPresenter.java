/*
 * Presenter for coin sign-in that calls PointApi and reports to the sign view. fetchDetail loads
 * the calendar, and performSign and scoreSign both reload it after success so the view shows the
 * new state. performVideoAd only asks the view to show loading and play the video. The reward is
 * claimed separately through scoreSign with the order id.
 */
package com.obdatix.point.presenter;

import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.point.contract.PointSignContract;
import com.obdatix.point.entity.SignDetailResp;
import com.obdatix.point.entity.SignResultResp;
import com.obdatix.point.service.PointApi;

import java.util.HashMap;

/**
 * 金币签到：详情、签到、看视频领奖励
 */
public class SignPresenter extends BasePresenter<PointSignContract.IPointSignView>
        implements PointSignContract.IPointSignPresenter {

    private final PointApi service;

    public SignPresenter(PointSignContract.IPointSignView view) {
        super(view);
        // The API proxy is created once per presenter and reused for every call.
        service = DiscipleHttp.create(PointApi.class);
    }

    @Override
    public void fetchDetail() {
        // No form fields are sent. onNext is the only override, so this code tells the view
        // nothing on failure.
        composeResponse(service.getSignDetail(new HashMap<String, String>()))
                .subscribe(new ToastObserver<BaseResponse<SignDetailResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SignDetailResp> response) {
                        mView.showDetail(response.getData());
                    }
                });
    }

    @Override
    public void performSign() {
        // Only the sign call is composed with loadingDialog; detail and reward calls run without
        // it.
        composeResponse(service.sign(new HashMap<String, String>()))
                .compose(this.<BaseResponse<SignResultResp>>loadingDialog())
                .subscribe(new ToastObserver<BaseResponse<SignResultResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SignResultResp> response) {
                        mView.showSuccessDialog(response.getData());
                        // The detail is reloaded because the sign result holds only the coin
                        // amount and order id, not the calendar.
                        fetchDetail();
                    }
                });
    }

    @Override
    public void scoreSign(String billId) {
        composeResponse(service.videoAward(billId))
                .subscribe(new ToastObserver<BaseResponse<SignResultResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<SignResultResp> response) {
                        // A missing data body still marks the video as done, only without setting
                        // the coin amount.
                        if (response.getData() != null) {
                            mView.setAdDone(response.getData().getCoin());
                        }
                        mView.showAdDone();
                        fetchDetail();
                    }
                });
    }

    @Override
    public void performVideoAd(String orderId) {
        mView.showAdLoading();
        // Loading is shown before the ad is requested; dismissing it is left to the view through
        // dismissAdLoading.
        mView.showAd(orderId);
    }
}
