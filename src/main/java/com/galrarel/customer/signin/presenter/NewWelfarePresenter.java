/*
 * Drives the new-user welfare page. The constructor builds the network services, then each View
 * request becomes one call whose result returns on a View callback. reqModuleList fetches details,
 * the viewed-job count and, only before the first success, page one of recommended jobs, all in
 * one module request; later pages come from reqRecommendList. doWatchAdChange gets video
 * parameters, plays a rewarded ad, and claims the reward once the ad has finished and been closed.
 * The pageInit flag links reqModuleList, reset and isPageInit.
 */
package com.galrarel.customer.signin.presenter;

import android.app.Activity;
import android.util.SparseArray;

import com.galrarel.customer.signin.SignInApplication;
import com.galrarel.customer.signin.amodularization.entity.NewWelfareModuleEntity;
import com.galrarel.customer.signin.contract.NewWelfareContract;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.NewerWelfareDetailBean;
import com.galrarel.customer.signin.entity.NewerWelfareRewardBean;
import com.galrarel.customer.signin.entity.OnlyMoneyUserInfo;
import com.galrarel.customer.signin.entity.RecommendViewWorkEntity;
import com.galrarel.customer.signin.entity.WatchAdChangeEntity;
import com.galrarel.customer.signin.service.NewWelfareApi;
import com.galrarel.customer.signin.service.SignInApi;
import com.obdatix.common.ad.IVideoAdManager;
import com.obdatix.common.ad.IncentiveTTAdManager;
import com.obdatix.common.ad.VideoBean;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 新人福利页 P 层
 */
public class NewWelfarePresenter extends BasePresenter<NewWelfareContract.View> implements NewWelfareContract.Presenter {
    /**
     * Sent as a string parameter. The module call and reqRecommendList use the same size so page
     * numbers line up, e.g. page 2 starts at item 21.
     */
    private static final String PAGE_SIZE = "20";

    private NewWelfareApi service;
    private SignInApi signInService;
    /**
     * 推荐兼职第一页已交给页面；为 true 时模块请求不再带兼职列表
     */
    private boolean pageInit;

    public NewWelfarePresenter(NewWelfareContract.View view) {
        super(view);
        service = DiscipleHttp.create(NewWelfareApi.class);
        signInService = DiscipleHttp.create(SignInApi.class);
    }

    @Override
    public void reqModuleList() {
        // DETAIL and VIEW_JOB_COUNT are requested every time. The job list is requested only while
        // pageInit is false, so after the first success a refresh returns no job list.
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(NewWelfareModuleEntity.DETAIL);
        generalModule.addModule(NewWelfareModuleEntity.VIEW_JOB_COUNT);
        if (!pageInit) {
            Map<String, String> params = new HashMap<>();
            params.put("pageNum", "1");
            params.put("pageSize", PAGE_SIZE);
            generalModule.addModule(NewWelfareModuleEntity.JOB_LIST, params);
        }

        // The request body comes from generalModule. Each returned entry is parsed by
        // NewWelfareModuleEntity.Deserializer, and onResult receives the responses keyed by group
        // id.
        composeResponse(service.getModuleList(generalModule.getModuleJsonData()))
                .subscribe(new ResponseDataObserver<NewWelfareModuleEntity>(mView.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<BaseResponse> sparseArray) {
                        // SparseArray.get returns null for a group absent from the response, as
                        // JOB_LIST is once pageInit is true.
                        BaseList<RecommendViewWorkEntity> list = getRespCast(sparseArray.get(NewWelfareModuleEntity.JOB_LIST));
                        NewerWelfareDetailBean bean = getRespCast(sparseArray.get(NewWelfareModuleEntity.DETAIL));
                        Integer count = getRespCast(sparseArray.get(NewWelfareModuleEntity.VIEW_JOB_COUNT));
                        mView.showModuleData(list, bean, count);
                        // Set only after the View has the data. If the request fails the flag
                        // stays false, so the next call asks for page one again.
                        pageInit = true;
                    }
                });
    }

    @Override
    public void requestAccountInfo() {
        // Uses SignInApi instead of NewWelfareApi. Only a non-null money string reaches the View,
        // and the coin count is not used.
        composeResponse(signInService.getOtherUserInfo(new HashMap<String, String>()))
                .subscribe(new ToastObserver<BaseResponse<OnlyMoneyUserInfo>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<OnlyMoneyUserInfo> response) {
                        if (response.getData() != null && response.getData().money != null) {
                            mView.showMoney(response.getData().money);
                        }
                    }
                });
    }

    @Override
    public void reqRecommendList(String pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        composeResponse(service.getRecommendList(params))
                .subscribe(new ToastObserver<BaseResponse<BaseList<RecommendViewWorkEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BaseList<RecommendViewWorkEntity>> response) {
                        // The data is passed on without a null check, so the View receives
                        // whatever page came back.
                        mView.showRecommendList(response.getData());
                    }
                });
    }

    @Override
    public void reset() {
        // Clearing the flag makes the next reqModuleList include page one of the job list again.
        pageInit = false;
    }

    @Override
    public void doWatchAdChange() {
        composeResponse(service.getWatchAdChance(new HashMap<String, String>()))
                .subscribe(new ToastObserver<BaseResponse<WatchAdChangeEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WatchAdChangeEntity> response) {
                        // Without video parameters nothing is shown and no reward is claimed.
                        if (response.getData() != null && response.getData().getVideo() != null) {
                            showVideo(response.getData().getVideo());
                        }
                    }
                });
    }

    /**
     * 播放激励视频，奖励校验通过且关闭视频后领取奖励
     */
    private void showVideo(final GoldInfoBean.Video video) {
        // Returns before showing the loading indicator when the View has no activity, so no
        // indicator is opened.
        final Activity activity = mView.getViewActivity();
        if (activity == null) {
            return;
        }
        VideoBean videoBean = new VideoBean();
        videoBean.uid = String.valueOf(video.uid);
        videoBean.mediaExtra = video.mediaExtra;
        final IVideoAdManager adManager = new IncentiveTTAdManager(activity);
        // A one-element array lets the anonymous listener change a value held by this final local.
        // It records whether the video played to the end.
        final boolean[] rewarded = {false};
        mView.showAdLoading();
        // The loading indicator is closed when the video is cached or when either error callback
        // fires. The 1 and the ad id are passed to the manager as they are.
        adManager.loadAd(1, SignInApplication.csjNewbieAdId, videoBean, new IVideoAdManager.RewardAdListener() {
            @Override
            public void onVideoCached() {
                mView.dismissAdLoading();
                adManager.showAd(activity);
            }

            @Override
            public void onRewardVideoFinished() {
                rewarded[0] = true;
            }

            @Override
            public void onRewardVerify(int remainReward, String errMsg) {
            }

            @Override
            public void onAdDismiss() {
                // Only a finished video claims the reward, and closing early shows the not-watched
                // message and sends no request. onRewardVerify is ignored, so the claim relies on
                // the finish callback alone.
                if (rewarded[0]) {
                    getVideoReward(video);
                } else {
                    ToastUtils.showShortStr(SignInApplication.NotWatchedRewardMessage);
                }
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onVideoSkip() {
            }

            @Override
            public void onVideoError() {
                mView.dismissAdLoading();
            }

            @Override
            public void onAdExpose() {
            }

            @Override
            public void onAdError(int errorCode, String errorMsg) {
                mView.dismissAdLoading();
                ToastUtils.showShortStr("视频加载失败，请稍后重试");
            }

            @Override
            public void onPAGAdLoad() {
            }
        });
    }

    /**
     * Sends the transId and sign of the same video that was played. A reward pop appears only when
     * data is returned.
     */
    private void getVideoReward(GoldInfoBean.Video video) {
        Map<String, String> params = new HashMap<>();
        params.put("trans_id", video.transId);
        params.put("video_sign", video.sign);
        composeResponse(service.getWatchAdReward(params))
                .subscribe(new ToastObserver<BaseResponse<NewerWelfareRewardBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<NewerWelfareRewardBean> response) {
                        if (response.getData() != null) {
                            mView.showRewardPop(response.getData());
                        }
                    }
                });
    }

    @Override
    public void doSign() {
        // The returned string goes to showSignSuccessPop, and a null result shows nothing.
        composeResponse(service.doSign(new HashMap<String, String>()))
                .subscribe(new ToastObserver<BaseResponse<String>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        if (response.getData() != null) {
                            mView.showSignSuccessPop(response.getData());
                        }
                    }
                });
    }

    @Override
    public boolean isPageInit() {
        return pageInit;
    }
}
