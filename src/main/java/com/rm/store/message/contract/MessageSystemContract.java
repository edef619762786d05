package com.rm.store.message.contract;

import com.rm.base.app.mvp.BaseModel;
import com.rm.base.app.mvp.BasePresent;
import com.rm.base.app.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.model.entity.MessageListEntity;

import java.util.List;

import callback.DataCallback;

/**
 * Contract for the system message screen: unlike the interactive and logistics screens, it loads
 * one unpaged list through a model.
 */
public interface MessageSystemContract {
    interface MessageSystemView extends BaseView<Void> {
        /* 展示最新的消息记录
         * @param messages
         */
        void showMessages(List<MessageListEntity> messages);
    }

    interface MessageSystemModel extends BaseModel {
        /* 获取最新的消息记录*/
        void fetchMessages(DataCallback<StoreResponseEntity> dataCallback);
        /* 标记已读
         * @param id
         */
        void markAsRead(String id);
    }

    /**
     * Presenters receive the view in the constructor; a null view makes every call a no-op.
     */
    abstract class Present extends BasePresent<MessageSystemView, MessageSystemModel> {
        public Present(MessageSystemView mvpView) {
            super(mvpView);
        }

        public abstract void loadMessages();

        public abstract void markRead(String id);
    }
}
