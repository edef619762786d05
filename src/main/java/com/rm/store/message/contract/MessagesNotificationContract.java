/*
 * Declares the MVP contract for the notification-message screen, a paged list. Its presenter loads
 * pages, marks one notification read and marks all read. Its data source fetches a given page
 * number through a StoreListCallback of notification entities. Its view refreshes or appends
 * items, clears after a read-all and shows read or unread state.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.model.entity.MessageNotificationEntity;
import com.rm.store.message.model.entity.MessageNotificationStateEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

public interface MessagesNotificationContract {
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
        public abstract void readMessage(String id);

        /**
         * 全部消息已读
         */
        public abstract void getAllReadState();
    }

    interface DataSource extends BaseDataSource {
        /**
         * Paging is driven by the caller's page number.
         */
        void getMessageList(int page, StoreListCallback<MessageNotificationEntity> callback);

        /**
         * The result of a single read comes back as an Integer.
         */
        void readMessage(String id, ResultCallback<Integer> callback);

        void getAllReadState(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshLoadView<MessageNotificationEntity> {
        /**
         * 刷新清空全部消息界面
         */
        void refreshViewWithClearAll();

        /**
         * 刷新已读、未读状态
         */
        void refreshNotificationStateView(MessageNotificationStateEntity entity);
    }
}
