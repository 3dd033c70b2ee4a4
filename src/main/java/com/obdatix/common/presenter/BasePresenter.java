/*
 * MVP presenter base that adds request plumbing. composeResponse runs a Retrofit call through
 * DefaultTransformer, which treats a non-true success flag as an error, and then binds the call to
 * the view's lifecycle. loadingDialog is a transformer that brackets a stream with the view's
 * progress indicator. getRespCast is a static helper that pulls the typed data out of a response.
 */
package com.obdatix.common.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * 带网络请求辅助方法的 Presenter 基类
 */
public abstract class BasePresenter<V extends MvpView<?>> extends AbsPresenter<V> {

    public BasePresenter(V view) {
        super(view);
    }

    /**
     * 取出 BaseResponse 的 data 并按调用处需要的类型返回
     */
    @SuppressWarnings("unchecked")
    public static <T> T getRespCast(BaseResponse response) {
        // The cast is unchecked, so a wrong target type fails only where the caller uses the
        // value; a null response gives null.
        return response == null ? null : (T) response.getData();
    }

    /**
     * 解开 Retrofit Response 得到 BaseResponse，并随 View 销毁结束
     */
    protected <R extends BaseResponse> Observable<R> composeResponse(Observable<Response<R>> origin) {
        // DefaultTransformer is applied first, using the view's activity as context, so the
        // lifecycle binding sees already-unwrapped bodies.
        return origin.compose(new DefaultTransformer<R>(mView.getViewActivity()))
                .compose(mView.<R>bindToLifecycle());
    }

    /**
     * 订阅时显示加载框，结束或取消时关闭
     */
    protected <T> ObservableTransformer<T, T> loadingDialog() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // doFinally fires once on completion, error or disposal, so the progress shown at
                // subscribe is hidden on every way the stream ends.
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mView.showProgress();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        mView.hideProgress();
                    }
                });
            }
        };
    }
}
