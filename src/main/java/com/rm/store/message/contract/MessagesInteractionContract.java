/*
 * Declares the MVP contract for the interaction-message screen, a paged list. Its presenter loads
 * pages, marks one message read and marks all read. Its data source fetches each page by number
 * through a StoreListCallback. Its view shows list items, clears them when all are read and
 * refreshes the read or unread state.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.model.entity.MessageInteractionEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

public interface MessagesInteractionContract {
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * 获取消息列表
         */
        public abstract void getMessageList(boolean isRefresh);



        /**
         * 读取消息
         */
        public abstract void readMessage(String id, boolean isCustomerServiceMsg);

        /**
         * 全部消息已读
         */
        public abstract void getAllReadState();
    }

    interface DataSource extends BaseDataSource {
        /**
         * Takes an explicit page number, so the caller tracks paging.
         */
        void getMessageList(int page, StoreListCallback<MessageInteractionEntity> callback);

        /**
         * The customer-service flag is passed along with the id so the read request can tell that
         * kind of message apart.
         */
        void readMessage(String id, boolean isCustomerServiceMsg, ResultCallback<Integer> callback);

        void getAllReadState(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshLoadView<MessageInteractionEntity> {
        /**
         * 刷新清空全部消息界面
         */
        void refreshViewWithClearAll();

        /**
         * 刷新未读、已读状态
         */
        void refreshInteractionStateView(MessageInteractionStateEntity entity);
    }
}
