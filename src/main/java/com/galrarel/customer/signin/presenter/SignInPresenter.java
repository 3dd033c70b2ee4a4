/*
 * Runs the sign-in and rewards screen: each method sends one request through SignInApi or
 * WoWanTaskApi, wraps it in the app's RxJava transformers and lifecycle binding, and passes the
 * unwrapped data to the view, showing and hiding loading indicators around the call. Two fields
 * carry state between calls: billId is set by getRedBag and sent by openRedBag, so a red bag must
 * be fetched before it is opened; signResult is filled by getDairyRedBag or reqModuleList and
 * handed to the reward dialog in openRedBag. Some calls chain: reqDoFinishTask leads to
 * getGoldInfo, getSmallTaskAB stores a flag and then calls reqModuleList, which reads that flag,
 * and getWrapperUserInfo can lead to getWoWanHostTaskList. Completed video ads are reported by
 * fullADComplete with a SHA-256 signature.
 */
package com.galrarel.customer.signin.presenter;

import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.galrarel.customer.signin.SignInApplication;
import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.galrarel.customer.signin.contract.SignInContract;
import com.galrarel.customer.signin.entity.AnswerDetailBean;
import com.galrarel.customer.signin.entity.BagRewardEntity;
import com.galrarel.customer.signin.entity.BaseWoWanResponse;
import com.galrarel.customer.signin.entity.BillIdEntity;
import com.galrarel.customer.signin.entity.GoldInfoBean;
import com.galrarel.customer.signin.entity.OnlyMoneyUserInfo;
import com.galrarel.customer.signin.entity.QuestionnaireDetailBean;
import com.galrarel.customer.signin.entity.RedBagSignResp;
import com.galrarel.customer.signin.entity.RedBagSmallTaskResp;
import com.galrarel.customer.signin.entity.RewardBean;
import com.galrarel.customer.signin.entity.SignInAcmEntity;
import com.galrarel.customer.signin.entity.SignInTaskBean;
import com.galrarel.customer.signin.entity.TaskIncentiveResp;
import com.galrarel.customer.signin.entity.TaskResultBean;
import com.galrarel.customer.signin.entity.WoWanTaskEntity;
import com.galrarel.customer.signin.entity.WrapperUserInfoEntity;
import com.galrarel.customer.signin.service.SignInApi;
import com.galrarel.customer.signin.service.WoWanTaskApi;
import com.galrarel.customer.signin.widget.ad.SignBean;
import com.galrarel.customer.signin.wowan.WoWanCommonParams;
import com.galrarel.customer.signin.wowan.WoWanTransformer;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.common.util.LoginUtils;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.log.LogUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.obdatix.qtsconfigurationcenter.callback.ConfigUpdateCallback;
import com.qtshe.mobile.base.utils.security.digest.EncryptUtil;
import com.qtshe.mobile.config.ConfigCenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * Presenter half of SignInContract; every callback reaches the screen through mView, which the
 * base presenter holds.
 */
public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {
    /**
     * Both service proxies are built once in the constructor with DiscipleHttp.create and are used
     * for every request this presenter makes.
     */
    private SignInApi apiService;
    private WoWanTaskApi wowanService;
    /**
     * Bill id from the last successful getRedBag response. It stays null until then, and
     * openRedBag sends whatever value it holds, so a later getRedBag call replaces the bill that
     * will be opened.
     */
    private String billId;
    //当前签到结果
    private RedBagSignResp signResult;

    public SignInPresenter(SignInContract.View view) {
        super(view);
        apiService = DiscipleHttp.create(SignInApi.class);
        wowanService = DiscipleHttp.create(WoWanTaskApi.class);
    }

    @Override
    public void toSignIn(boolean isFullVideo) {
        // A logged-out user is sent to the login route and no request is made; the same guard
        // opens getRedBag.
        if (LoginUtils.isLogout(mView.getViewActivity())) {
            RouterBuilder.newInstance("/login/login").navigation();
        } else {
            Map<String, String> params = new HashMap<>();
            // adType is "2" for a full-screen video and "1" otherwise; getRedBag uses the same
            // mapping.
            params.put("adType", isFullVideo ? "2" : "1");


            // composeResponse comes from the base presenter and supplies the threading and
            // response handling for the sign-in request.
            composeResponse(apiService.toSignIn(params))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // The ad loading is shown as soon as the request is subscribed, before
                            // any network reply arrives.
                            mView.showAdLoading(true, false);
                        }
                    }).subscribe(new ToastObserver<BaseResponse<Integer>>(mView.getViewActivity()) {
                @Override
                public void onNext(BaseResponse<Integer> response) {
                    // The integer payload goes straight to toWatchAd. This observer hides the ad
                    // loading only on error, so on success it stays visible when control passes to
                    // the view.
                    mView.toWatchAd(response.getData(), false);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure the ToastObserver base reports the error first, and then the
                    // loading shown at subscribe is dismissed.
                    mView.dismissAdLoading();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void getRedBag(boolean isFullVideo, boolean isRewardVideo, RedBagSignResp dialogDetailBean) {
        if (LoginUtils.isLogout(mView.getViewActivity())) {
            RouterBuilder.newInstance("/login/login").navigation();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("adType", isFullVideo ? "2" : "1");


            // Unlike toSignIn, this chain applies DefaultTransformer and the lifecycle binding
            // directly instead of using composeResponse.
            apiService.getBag(params).compose(new DefaultTransformer<BaseResponse<BillIdEntity>>(mView.getViewActivity()))
                    .compose(mView.bindToLifecycle())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // isRewardVideo picks which loading indicator appears. The same flag
                            // goes to dismissAdLoading on error, so the matching indicator is the
                            // one hidden.
                            mView.showAdLoading(false, isRewardVideo);
                        }
                    }).subscribe(new ToastObserver<BaseResponse<BillIdEntity>>(mView.getViewActivity()) {
                @Override
                public void onNext(BaseResponse<BillIdEntity> response) {
                    if (response != null && response.getData() != null) {
                        // The bill id is stored before the ad is shown, so openRedBag can send it
                        // once the ad finishes. A null response or null data leaves the previous
                        // billId in place.
                        billId = response.getData().getBillId();
                        mView.showAdWithRedBagId(isRewardVideo, response.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.dismissAdLoading(isRewardVideo);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void fullADComplete(boolean isSign, int source, TaskIncentiveResp.VideoBean videoBean) {
        // Source 1 reports through updateRewardStatus, with a signature keyed by the sign-in or
        // unpack full-video id depending on isSign. Every other source value uses
        // updateYlhRewardStatus keyed by ylhVideoSignId.
        if (source == 1) {
            // The signature is the SHA-256 digest of "<id>:<transId>". For example, an id "A" and
            // transId "T" give the digest of "A:T".
            String sign = EncryptUtil.Encrypt((isSign ? SignInApplication.signInFullVideoId : SignInApplication.unpackFullVideoId) + ":" + videoBean.getTransId(), "SHA-256");
            // The uid is turned into a string by appending "". The request runs on the io
            // scheduler and its results arrive on the main thread.
            apiService.updateRewardStatus(videoBean.getUid() + "", videoBean.getTransId(), sign, videoBean.getMediaExtra())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLifecycle())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mView.hideLoading();
                        }
                    })
                    .subscribe(new Consumer<Response<SignBean>>() {
                        // The response body is not inspected; any Response emitted here leads to
                        // showFullAdComplete with the caller's isSign.
                        @Override
                        public void accept(Response<SignBean> response) throws Exception {
                            mView.showFullAdComplete(isSign);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // The error path has to hide the loading itself, because doOnComplete
                            // runs only when the stream completes normally.
                            mView.hideLoading();
                        }
                    });
        } else {
            // Same flow as the source 1 branch, except that the signature id and the endpoint are
            // fixed whatever isSign is.
            String sign = EncryptUtil.Encrypt(SignInApplication.ylhVideoSignId + ":" + videoBean.getTransId(), "SHA-256");
            apiService.updateYlhRewardStatus(videoBean.getUid() + "", videoBean.getTransId(), sign, videoBean.getMediaExtra())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLifecycle())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            mView.hideLoading();
                        }
                    })
                    .subscribe(new Consumer<Response<SignBean>>() {
                        @Override
                        public void accept(Response<SignBean> response) throws Exception {
                            mView.showFullAdComplete(isSign);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            mView.hideLoading();
                        }
                    });
        }


    }

    @Override
    public void getSignPopDetail() {

        // Uses the same endpoint as getDairyRedBag, but the result only opens the success dialog
        // and never updates signResult.
        composeResponse(apiService.getSignResultDetail(new HashMap()))
                .subscribe(new BaseObserver<BaseResponse<RedBagSignResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RedBagSignResp> response) {
                        // A response without data shows nothing.
                        if (response.getData() != null) {
                            mView.showSignSuccessDialog(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void openRedBag() {
        Map<String, String> params = new HashMap<>();
        // billId is the one stored by the last getRedBag; openRedBag itself never sets it.
        params.put("billId", billId);
        apiService.openBag(params).compose(new DefaultTransformer<BaseResponse<BagRewardEntity>>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<BagRewardEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BagRewardEntity> response) {
                        if (response != null && response.getData() != null) {
                            // The dialog gets the reward description together with the cached
                            // signResult, which is null if neither getDairyRedBag nor
                            // reqModuleList has delivered data yet.
                            mView.showRedBagRewardDialog(response.getData().getRewardDesc(), signResult);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getDairyRedBag() {
        composeResponse(apiService.getSignResultDetail(new HashMap()))
                .subscribe(new BaseObserver<BaseResponse<RedBagSignResp>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RedBagSignResp> response) {
                        // Caches the sign result for openRedBag before the view is updated. The
                        // data is stored and shown without a null check.
                        signResult = response.getData();
                        mView.showDairyRedBagDetail(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Logs under the tag "dairyRedBag" when the request completes.
                        Log.e("dairyRedBag", "complete");
                    }
                });
    }

    @Override
    public void getAcmConfig() {
        // Fetches the "people_signin" config group for the given app id. Only onSuccess does
        // anything, so a failed update leaves the view's current config unchanged.
        ConfigCenter.updateConfigs(mView.getViewActivity(), "people_signin", "com.obdatix.mobile.android", new ConfigUpdateCallback() {
            @Override
            public void onSuccess(@NotNull String json) {
                // The JSON is parsed with Gson into SignInAcmEntity, and a null parse result is
                // not passed to the view.
                SignInAcmEntity signEntity = new Gson().fromJson(json, SignInAcmEntity.class);
                if (signEntity != null) {
                    mView.setAcmConfig(signEntity);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestOtherUserInfo() {
        if (LoginUtils.isLogout(mView.getViewActivity())) {
            // Logged-out users get an empty money string and 0 coins, and no request is sent.
            mView.showMoney("", 0);
        } else {
            apiService.getOtherUserInfo(new HashMap<String, String>())
                    .compose(new DiscipleTransformer<Response<BaseResponse<OnlyMoneyUserInfo>>, BaseResponse<OnlyMoneyUserInfo>>(mView.getViewActivity()) {
                        @Override
                        public boolean isErrorResponse(Integer code, String errorMsg, Boolean isEmptyResponse) {
                            // A null code is not treated as an error, so the response goes on to
                            // the filter.
                            return code != null && code != 4000;
                        }

                        @Override
                        public boolean isLoginInvalid(Integer code, String errorMsg, Boolean isEmptyResponse) {
                            return code == 4004;
                        }

                        @Override
                        public boolean isBlackList(Integer code, String errorMsg, Boolean isEmptyResponse) {
                            return false;
                        }

                        // The invalid-login and blacklist handlers are empty, so this request
                        // neither logs the user out nor redirects.
                        @Override
                        public void loginInvalid() {
                        }

                        @Override
                        public void blackListInvalid(String loginTel, String url) {
                        }
                    })
                    .compose(mView.<BaseResponse<OnlyMoneyUserInfo>>bindToLifecycle())
                    .filter(new Predicate<BaseResponse<OnlyMoneyUserInfo>>() {
                        @Override
                        public boolean test(BaseResponse<OnlyMoneyUserInfo> response) throws Exception {
                            return response != null && response.getData() != null;
                        }
                    })
                    .map(new Function<BaseResponse<OnlyMoneyUserInfo>, OnlyMoneyUserInfo>() {
                        @Override
                        public OnlyMoneyUserInfo apply(BaseResponse<OnlyMoneyUserInfo> response) throws Exception {
                            return response.getData();
                        }
                    })
                    .subscribe(new BaseObserver<OnlyMoneyUserInfo>(mView.getViewActivity()) {

                        @Override
                        public void onNext(OnlyMoneyUserInfo response) {
                            // getContext is checked so the view is not updated once the observer
                            // has lost its context.
                            if (getContext() != null && response != null) {
                                // money and coin are read straight from public fields on
                                // OnlyMoneyUserInfo.
                                mView.showMoney(response.money, response.coin);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    @Override
    public void reqModuleList() {
        // Four module ids are batched into one request. The reply comes back as a SparseArray
        // keyed by the same ids, which onResult reads.
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1066L);
        generalModule.addModule(1065L);
        generalModule.addModule(1067L);
        Map<String, String> p5 = new HashMap<>();
        // classifyId "5" is added only when the stored small-task AB flag is false. getSmallTaskAB
        // writes that flag just before it calls this method.
        if (!SPUtil.getSmallTaskAB(mView.getViewActivity())) {
            p5.put("classifyId", "5");
        }
        // Module 1112 is always requested; when the flag is true its parameter map is simply
        // empty.
        generalModule.addModule(1112L, p5);

        composeResponse(apiService.getModuleList(generalModule.getModuleJsonData()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ResponseDataObserver<SignInModuleEntity>(mView.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<BaseResponse> sparseArray) {

                        // Each module is checked on its own, so a missing or empty module is
                        // skipped without blocking the rest. Module 1066's data is also cached in
                        // signResult for openRedBag.
                        if (sparseArray.get(1066) != null && sparseArray.get(1066).getData() != null) {
                            signResult = (RedBagSignResp) sparseArray.get(1066).getData();
                            mView.showDairyRedBagDetail((RedBagSignResp) sparseArray.get(1066).getData());
                        }
                        if (sparseArray.get(1065) != null && sparseArray.get(1065).getData() != null) {
                            // The base observer hands back untyped BaseResponse entries, so each
                            // payload is cast to the type that module id carries.
                            mView.showTaskListData((SignInTaskBean) sparseArray.get(1065).getData());
                        }
                        if (sparseArray.get(1067) != null && sparseArray.get(1067).getData() != null) {
                            mView.showConfigArea((List) sparseArray.get(1067).getData());
                        }

                        if (sparseArray.get(1112) != null && sparseArray.get(1112).getData() != null) {
                            // Only the results list of the small-task response reaches the view.
                            mView.showRedBagSmallTask(((RedBagSmallTaskResp) sparseArray.get(1112).getData()).getResults());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }


                });
    }

    @Override
    public void reqDoFinishTask(final int taskId) {
        // The task id is sent as a string, and progress is shown when the request subscribes.
        composeResponse(apiService.doFinishTask(String.valueOf(taskId)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<TaskResultBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<TaskResultBean> response) {
                        if (response != null && response.getData() != null) {
                            // Task 10 finishes here, with progress hidden and the result reported.
                            // Any other task chains to getGoldInfo with the apply id and coin
                            // amount, and getGoldInfo hides the progress when it finishes.
                            if (taskId == 10) {
                                mView.hideProgress();
                                mView.onTaskFinish(response.getData(), taskId);
                            } else {
                                getGoldInfo(response.getData().getApplyId(), taskId, response.getData().getCoinAmount());
                            }
                        }
                    }

                    // Left empty so that, in the chained case, progress stays visible until
                    // getGoldInfo's request completes or fails.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void getGoldInfo(int applyId, final int taskType, final int coin) {
        Map<String, String> params = new HashMap<>();
        // businessId carries the apply id and businessType is always 7.
        params.put("businessId", String.valueOf(applyId));
        params.put("businessType", String.valueOf(7));
        composeResponse(apiService.queryGoldInfo(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<GoldInfoBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<GoldInfoBean> response) {
                        if (response != null && response.getData() != null) {
                            // The coin amount from the task result overwrites the one in the gold
                            // info. For example, reqDoFinishTask(3) returning applyId 42 and
                            // coinAmount 100 calls getGoldInfo(42, 3, 100), which sends businessId
                            // "42" and gives the view a GoldInfoBean with coinAmount 100 and
                            // taskType 3.
                            response.getData().setCoinAmount(coin);
                            mView.onGoldInfo(response.getData(), taskType);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }
                });

    }

    @Override
    public void toDoubleH5() {
        // Opens the shared web page route with dayWelfareUrl as prdUrl; no request is made here.
        RouterBuilder.newInstance("/common/baseweb").withString("prdUrl", SignInApplication.dayWelfareUrl).navigation();
    }

    @Override
    public void getNextAnswer() {
        HashMap<String, String> params = new HashMap<>();
        composeResponse(apiService.getNextAnswer(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<AnswerDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<AnswerDetailBean> response) {
                        if (response != null && response.getData() != null) {
                            // Reports true only when the option list is non-null and non-empty.
                            // Null data produces no callback at all.
                            if (response.getData().getOptionList() != null && response.getData().getOptionList().size() > 0) {
                                mView.onNextAnswer(true);
                            } else {
                                mView.onNextAnswer(false);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                    // A business error still reports false, so the view gets an answer in that
                    // case; other errors only hide the progress.
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        mView.onNextAnswer(false);
                    }
                });
    }

    @Override
    public void getNextQuestionnaire() {
        Map<String, String> params = new HashMap<>();
        // category and payType are both fixed at "2".
        params.put("category", "2");
        params.put("payType", "2");
        composeResponse(apiService.getNextQuestionnaire(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<QuestionnaireDetailBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<QuestionnaireDetailBean> response) {
                        if (response != null && response.getData() != null) {
                            // Only the first result is checked: true needs at least one result,
                            // and that first result must have a non-null question list.
                            if (response.getData().getResults() != null && response.getData().getResults().size() > 0 && response.getData().getResults().get(0).getQuestions() != null) {
                                mView.onNextQuestionnaire(true);
                            } else {
                                mView.onNextQuestionnaire(false);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                    // As in getNextAnswer, a business error reports false, while other errors only
                    // hide the progress.
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        mView.onNextQuestionnaire(false);
                    }
                });
    }

    @Override
    public void queryVideoReward(GoldInfoBean.Video video) {
        Map<String, String> params = new HashMap<>();
        // The Video fields become snake_case parameters, with the uid turned into a string. The
        // signature comes from the Video object as supplied and is not computed here.
        params.put("user_id", String.valueOf(video.uid));
        params.put("trans_id", video.transId);
        params.put("video_sign", video.sign);
        params.put("extra", video.mediaExtra);

        composeResponse(apiService.queryVideoReward(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<RewardBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<RewardBean> response) {
                        if (response != null && response.getData() != null) {
                            // Progress is hidden in onComplete or onError, not here, so it stays
                            // visible until the stream ends.
                            mView.onRewardDeliver(response.getData());
                        }

                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                });
    }

    @Override
    public void getWrapperUserInfo(final boolean isShowWoWan) {
        HashMap<String, String> params = new HashMap<>();
        composeResponse(apiService.getWrapperUserInfo(params))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<WrapperUserInfoEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<WrapperUserInfoEntity> response) {
                        if (response != null && response.getData() != null) {
                            // In WoWan mode the cuid is written to the static
                            // WoWanCommonParams.cuid before getWoWanHostTaskList runs. The user
                            // info then goes only to that request and never to the view.
                            if (isShowWoWan) {
                                WoWanCommonParams.cuid = response.getData().getCuid();
                                getWoWanHostTaskList();
                            } else {
                                mView.onWrapperUserInfoEntity(response.getData());
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Hides the progress shown at subscribe. The chained WoWan request shows
                        // no progress of its own.
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                    }

                });
    }

    @Override
    public void getSmallTaskAB() {
        HashMap<String, String> params = new HashMap<>();
        composeResponse(apiService.getSmallTaskConfig(params))
                .subscribe(new ToastObserver<BaseResponse<Boolean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
                        // Logs the raw flag, which may be null.
                        LogUtils.e("----->", "status   " + String.valueOf(response.getData()));
                        // The flag is saved before reqModuleList runs, because that method reads
                        // it to decide whether to send classifyId. A null flag is saved as well,
                        // but the AB area is shown only for a non-null value.
                        SPUtil.setSmallTaskAB(mView.getViewActivity(), response.getData());
                        if (response.getData() != null) {

                            mView.showSmallTaskABArea();
                        }
                        // The module list is requested only after this response arrives; if this
                        // request fails, reqModuleList is not called from here.
                        reqModuleList();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                });
    }

    @Override
    public void getWoWanHostTaskList() {
        // Requests page 1 of the WoWan list with action "getadlist_t" and adtype "0".
        HashMap<String, String> params = buildWoWanParams(1, "getadlist_t");
        params.put("adtype", "0");
        // WoWanTransformer unwraps the WoWan response format, and the stream is bound to the view
        // lifecycle.
        wowanService.getTaskList(params).compose(new WoWanTransformer<List<WoWanTaskEntity>>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseWoWanResponse<List<WoWanTaskEntity>>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseWoWanResponse<List<WoWanTaskEntity>> response) {
                        // Only a non-empty item list reaches the view; an empty or null list
                        // leaves the WoWan area unchanged.
                        if (response.getItems() != null && response.getItems().size() > 0) {
                            mView.showWoWanHostTaskList(response.getItems());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }


    // Common WoWan request parameters plus action, page number and the signed keycode
    private HashMap<String, String> buildWoWanParams(int pageNo, String action) {
        // A single timestamp feeds both the common parameters and the string that keycode is
        // computed from, so the two always use the same value.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> commonParams = WoWanCommonParams.getCommonParams(mView.getViewActivity(), timestamp);
        commonParams.put("action", action);
        commonParams.put("pageno", String.valueOf(pageNo));
        // keycode is the WoWanCommonParams.encrypt result of the assembled common-parameter string
        // for that timestamp; action and pageno are not part of that string.
        commonParams.put("keycode", WoWanCommonParams.encrypt(WoWanCommonParams.assembleCommonParamsString(mView.getViewActivity(), timestamp).toString()));
        return commonParams;
    }
}
