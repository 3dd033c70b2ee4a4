/*
 * Drives the message list screen. It builds form maps, calls MessageApi and feeds the results back
 * to the bound view. getMessage loads one page from the job or the other endpoint, and clickItem
 * marks messages read and then asks the view to clear the red dot. Each request first goes through
 * DefaultTransformer and then the view's bindToLifecycle transformer before a ToastObserver
 * subscribes.
 */
package com.obdatix.customer.message.presenter;

import android.text.TextUtils;

import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.message.api.MessageApi;
import com.obdatix.customer.message.contract.MessageContract;
import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.customer.message.entity.MessageUnReadBean;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvp.AbsPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc : 消息接口
 */
public class MessagePresenterImpl extends AbsPresenter<MessageContract.MessageView> implements MessageContract.MessagePresenter {

    /**
     * Created once in the constructor and shared by both request methods.
     */
    private MessageApi messageApi;

    public MessagePresenterImpl(MessageContract.MessageView view) {
        super(view);
        messageApi = DiscipleHttp.create(MessageApi.class);
    }

    @Override
    public void getMessage(int type, String queryId, int pageSize) {
        // All values are strings; a pageSize of 20 becomes "20", and queryType is always "2".
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("queryType", "2");
        // When queryId is null or empty the key is left out, so the request carries only pageSize
        // and queryType. Retrofit would reject a null FieldMap value.
        if (!TextUtils.isEmpty(queryId)) {
            map.put("queryId", queryId);
        }
        // Type 0 selects getJobMsg, and any other value, negative ones included, selects
        // getOtherMsg. Both branches handle the response in the same way.
        if (type == 0) {
            messageApi.getJobMsg(map).compose(new DefaultTransformer<BaseResponse<List<MessageBean>>>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse<List<MessageBean>>>bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<List<MessageBean>>>(mView.getViewActivity()) {

                        @Override
                        public void onNext(BaseResponse<List<MessageBean>> listBaseResponse) {
                            mView.setMessages(listBaseResponse.getData());

                        }

                        // Progress is hidden only when the stream completes. Neither branch
                        // overrides onError, so failures are left entirely to ToastObserver.
                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        } else {
            messageApi.getOtherMsg(map).compose(new DefaultTransformer<BaseResponse<List<MessageBean>>>(mView.getViewActivity()))
                    .compose(mView.<BaseResponse<List<MessageBean>>>bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse<List<MessageBean>>>(mView.getViewActivity()) {

                        @Override
                        public void onNext(BaseResponse<List<MessageBean>> listBaseResponse) {
                            mView.setMessages(listBaseResponse.getData());
                        }

                        @Override
                        public void onComplete() {
                            mView.hideProgress();
                        }
                    });
        }


    }


    /**
     * position and isAllRead are final so the observer can send the same values back to the view
     * once the server accepts the update.
     */
    @Override
    public void clickItem(final boolean isAllRead, String id, int classification, final int position) {
        Map<String, String> map = new HashMap<>();
        // Classification 3 is never sent; any other value goes as its string, for example 1
        // becomes "1".
        if (classification != 3)
            map.put("classification", classification + "");
        map.put("isAllRead", isAllRead + "");
        // The concatenation turns a null id into the text "null" rather than a null map value.
        map.put("id", id + "");
        messageApi.updateRead(map).compose(new DefaultTransformer<BaseResponse<MessageUnReadBean>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<MessageUnReadBean>>bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mView.showProgress();
            }
        }).subscribe(new ToastObserver<BaseResponse<MessageUnReadBean>>(mView.getViewActivity()) {

            @Override
            public void onNext(BaseResponse<MessageUnReadBean> messageUnReadBeanBaseResponse) {
                //提交成功更新红点
                mView.clearRedPoint(position, isAllRead);

            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            // Hides the progress shown at subscribe time after the base error handling, so a
            // failed update does not leave it visible.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
            }
        });
    }
}
