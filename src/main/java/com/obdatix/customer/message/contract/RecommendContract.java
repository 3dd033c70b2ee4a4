/*
 * Pairs the recommend list view with its presenter. The presenter fetches a page by queryId and
 * pageSize. The view then gets the list through setMessages, or an error type through
 * showErrorFrag; RecommendPresenterImpl passes 1 for business errors and 2 for network errors.
 */
package com.obdatix.customer.message.contract;

import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.IView;

import java.util.List;

/**
 * desc : 推荐消息
 */
public class RecommendContract {

    public interface RecommendView extends IView<RecommendPresenter> {

        /**
         * setmessage
         */
        void setMessages(List<MessageBean> messages);

        /**
         * 显示空页面
         */
        void showErrorFrag(int type);

    }

    public interface RecommendPresenter extends IPresenter {

        /**
         * 获取推荐列表
         *
         * @param queryId
         * @param pageSize
         */
        void getMessages(String queryId, int pageSize);

    }

}
