/*
 * Presenter for the must-help screen that sends four requests through one shared SignInApi service
 * and reports results to the view. Loading game data and claiming a reward show a progress
 * indicator when subscribed and hide it on completion or error. Restarting the game shows no
 * progress itself and, on success, runs the data load again, so the view is refreshed through the
 * same path as the first load. Resource data is fetched as a general module list and only the
 * entry for module 1114 is passed on.
 */
package com.galrarel.customer.signin.presenter;

import android.util.SparseArray;

import com.galrarel.customer.signin.amodularization.entity.SignInModuleEntity;
import com.galrarel.customer.signin.contract.MustHelpContract;
import com.galrarel.customer.signin.entity.MustHelpBean;
import com.galrarel.customer.signin.service.SignInApi;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.presenter.BasePresenter;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.HttpServiceFactory;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 必须帮P 层
 */
public class MustHelpPresenter extends BasePresenter<MustHelpContract.View> implements MustHelpContract.Presenter {

    /**
     * Created once in the constructor and reused by every request in this presenter.
     */
    private SignInApi service ;

    public MustHelpPresenter(MustHelpContract.View view) {
        super(view);
        service = HttpServiceFactory.create(SignInApi.class);
    }

    @Override
    public void getMustHelpData() {

        // The request body is always an empty map; the server decides what to return.
        composeResponse(service.mustHelpData(new HashMap<>()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<MustHelpBean>>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<MustHelpBean> response) {
                        // If the response or its data is null the view receives nothing, but
                        // onComplete still hides the progress indicator.
                        if (response!=null && response.getData()!=null){
                            mView.onMustHelpDataBack(response.getData());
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

                    // Business code 102003 means the user has already joined; the view gets the
                    // server message with the flag true. Any other business code causes no view
                    // call here.
                    @Override
                    public void onBusinessError(BusinessException e) {
                        //已经参加过游戏
                        if (e.getCode()==102003){
                            mView.alreadyJoin(e.getMsg() ,true);
                        }
                    }
                });
    }

    @Override
    public void getReward() {

        composeResponse(service.mustHelpGetReward(new HashMap<>()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success is decided by the response's success flag alone; a false flag
                        // leaves the view unchanged apart from hiding progress on completion.
                        if (response!=null && response.getSuccess()){
                            mView.getRewardSuccess();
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
    public void restartGame() {

        // No doOnSubscribe here, so no progress is shown while the restart request runs; progress
        // appears only when getMustHelpData is called after it succeeds.
        composeResponse(service.mustHelpRestart(new HashMap<>()))
                .subscribe(new BaseObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        //成功的情况下 再次请求 进入🎮
                        if (response!=null && response.getSuccess()){
                            // Reloads the game state so the view enters the new round with fresh
                            // data, showing and hiding progress through that call.
                            getMustHelpData();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        if (e.getCode()==102003){
                            // Passes false, unlike the data-load path which passes true for the
                            // same code, so the view can tell which request reported the
                            // already-joined state.
                            mView.alreadyJoin(e.getMsg(),false);
                        }else {
                            // Every business error other than 102003 is shown to the user as a
                            // short toast with the server message.
                            ToastUtils.showShortStr(e.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getResourceData() {
        GeneralModule jsonStr = new GeneralModule();
        // Requests module 1114; the result is read back from the sparse array under the same
        // number as an int key.
        jsonStr.addModule(1114L);

        composeResponse(service.getModuleList(jsonStr.getModuleJsonData()))
                .doOnSubscribe(disposable -> { })
                .subscribe(new ResponseDataObserver<SignInModuleEntity>(mView.getViewActivity()) {
                    @Override
                    public void onResult(SparseArray<BaseResponse> responseSparseArray) {
                        if (responseSparseArray.get(1114)!=null && responseSparseArray.get(1114).getData()!=null){
                            // The data is passed as a raw List, so the element type is not checked
                            // here.
                            mView.resourceDataBack((List) responseSparseArray.get(1114).getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
