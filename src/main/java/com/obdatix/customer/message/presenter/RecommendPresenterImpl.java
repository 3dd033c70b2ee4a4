/*
 * Loads one page of recommended messages into the recommend view. It turns network and business
 * failures into distinct error-page types. Unlike MessagePresenterImpl, it creates a MessageApi on
 * each call instead of keeping one in a field.
 */
package com.obdatix.customer.message.presenter;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.message.api.MessageApi;
import com.obdatix.customer.message.contract.RecommendContract;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc : 推荐消息列表获取
 */
public class RecommendPresenterImpl extends AbsPresenter<RecommendContract.RecommendView> implements RecommendContract.RecommendPresenter {
    public RecommendPresenterImpl(RecommendContract.RecommendView view) {
        super(view);
    }

    @Override
    public void getMessages(String queryId, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // queryId is put as given, with no empty check, so every request includes it.
        map.put("queryId", queryId);
        map.put("queryType", "2");
        map.put("pageSize", pageSize + "");
        DiscipleHttp.create(MessageApi.class).getRecommendList(map).compose(new DefaultTransformer<BaseResponse<List<MessageBean>>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<List<MessageBean>>>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<List<MessageBean>>>(mView.getViewActivity()) {

                    @Override
                    public void onNext(BaseResponse<List<MessageBean>> listBaseResponse) {
                        mView.setMessages(listBaseResponse.getData());
                    }

                    // A network failure first runs the base handling, then shows error page type
                    // 2.
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        mView.showErrorFrag(2);
                    }

                    // A business error from the server runs the base handling, then shows error
                    // page type 1, so the view can tell it apart from a network failure.
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        mView.showErrorFrag(1);
                    }

                    // Progress is hidden only on completion; the two error callbacks above show an
                    // error page instead.
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
