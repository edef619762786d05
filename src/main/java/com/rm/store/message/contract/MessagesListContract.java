/*
 * Declares the MVP contract for the message hub, which shows read or unread state for four
 * categories: notifications, order status, interactions and events. The data source has a separate
 * state query for each category, each reporting its own entity type. The view has a matching
 * refresh method for each category plus one for clear-all. The presenter asks for tab state, marks
 * everything read and records statistics.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.model.entity.MessageEventStateEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;
import com.rm.store.message.model.entity.MessageNotificationStateEntity;
import com.rm.store.message.model.entity.MessageOrderStatusStateEntity;

import app.api.ResultCallback;

public interface MessagesListContract {
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }



        /**
         * 获取消息已读、未读状态
         */
        public abstract void getTabMessageReadState();

        /**
         * 已读全部消息
         */
        public abstract void readAllMessage();

        /**
         * 统计数据
         */
        public abstract void onStatisticsMessage(String keyId, String controlId);
    }

    interface DataSource extends BaseDataSource {
        /**
         * Reports a pair of an Integer and a Boolean in one callback instead of a state entity.
         */
        void getMessageReadState(final ResultCallback<TupleTwo<Integer, Boolean>> resultCallback);

        void getNotificationState(ResultCallback<MessageNotificationStateEntity> callback);

        void getOrderStatusState(ResultCallback<MessageOrderStatusStateEntity> callback);

        void getInteractionState(ResultCallback<MessageInteractionStateEntity> callback);

        void getEventState(ResultCallback<MessageEventStateEntity> callback);

        /**
         * The bulk read-all request reports a StoreResponseEntity, the same type the per-screen
         * read-all calls use.
         */
        void readAllMsg(ResultCallback<StoreResponseEntity> callback);

        /**
         * Takes no callback, so the caller gets no result or error from marking one message read.
         * The message's source type is passed along with its id.
         */
        void readMsg(String messageId, String sourceType);
    }

    /**
     * Extends the plain BaseView, not a refresh or load view, because this screen shows only state
     * and no item list.
     */
    interface View extends BaseView {


        /**
         * 刷新清空全部消息
         */
        void refreshMessageAllStateViewWithClearAll();

        /**
         * 刷新未读、已读状态
         */
        void refreshNotificationStateView(MessageNotificationStateEntity entity);

        /**
         * 刷新未读、已读状态
         */
        void refreshOrderStatusStateView(MessageOrderStatusStateEntity entity);

        /**
         * 刷新未读、已读状态
         */
        void refreshInteractionStateView(MessageInteractionStateEntity entity);

        /**
         * 刷新未读、已读状态
         */
        void refreshEventStateView(MessageEventStateEntity entity);
    }
}
