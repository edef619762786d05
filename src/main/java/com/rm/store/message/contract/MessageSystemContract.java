/*
 * Declares the system-message screen's view, data source and presenter types. The presenter is
 * typed by both: it gets messages through fetchMessages, whose callback receives one
 * StoreResponseEntity, and passes read marks through markAsRead. The view then receives the whole
 * list in one refresh.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.model.entity.MessageListEntity;

import java.util.List;

import app.api.ResultCallback;

public interface MessageSystemContract {
    interface MessageSystemView extends BaseRefreshView<List<MessageListEntity>> {
    }

    interface MessageSystemModel extends BaseDataSource {
        /* 获取最新的消息记录*/
        void fetchMessages(ResultCallback<StoreResponseEntity> dataCallback);
        /* 标记已读
         * @param id
         */
        void markAsRead(String id);
    }

    abstract class Present extends BasePresenter<MessageSystemView, MessageSystemModel> {
        public Present(MessageSystemView mvpView) {
            super(mvpView);
        }

        public abstract void loadMessages();

        public abstract void markRead(String id);
    }
}
