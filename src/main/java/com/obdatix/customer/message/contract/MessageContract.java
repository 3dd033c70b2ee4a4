package com.obdatix.customer.message.contract;

import com.obdatix.customer.message.entity.MessageBean;
import com.obdatix.lib.base.mvp.IPresenter;
import com.obdatix.lib.base.mvp.IView;

import java.util.List;

/**
 * desc : 职位消息
 */
public class MessageContract {

    /**
     * clearRedPoint receives position and isAllRead unchanged from clickItem, and only after the
     * server accepts the read update.
     */
    public interface MessageView extends IView<MessagePresenter> {

        /**
         * 设置消息列表
         *
         * @param messages
         */
        void setMessages(List<MessageBean> messages);

        /**
         * 清楚红点
         *
         * @param position
         * @param isAllRead
         */
        void clearRedPoint(int position, boolean isAllRead);

        void showErrorFrag(int type);

    }

    /**
     * getMessage type: 0 loads job messages, and any other value loads the other system messages.
     */
    public interface MessagePresenter extends IPresenter {

        /**
         * 获取消息列表
         *
         * @param type
         * @param queryId
         * @param pageSize
         */
        void getMessage(int type, String queryId, int pageSize);

        /**
         * 点击事件
         *
         * @param isAllRead
         * @param id
         * @param classification
         * @param position
         */
        void clickItem(boolean isAllRead, String id, int classification, int position);

    }

}
